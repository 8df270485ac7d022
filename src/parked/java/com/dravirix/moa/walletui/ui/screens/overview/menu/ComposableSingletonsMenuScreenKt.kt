/*
 * Provides preview content for the menu screen. The first lambda fills MenuScreenContent with a
 * fixed sample customer, and a second lambda reuses it inside a Material 3 Surface.
 */
package com.dravirix.moa.walletui.ui.screens.overview.menu

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.domain.WalletUIConfigProvider
import com.dravirix.moa.walletui.ui.models.CustomerInfo
import com.dravirix.moa.walletui.ui.models.LoginState

// Preview content of the menu screen with a logged-in sample customer and no-op callbacks.
object `ComposableSingletons$MenuScreenKt` {
    /**
     * The arguments are positional, so their order must follow MenuScreenContent's parameter list.
     * The empty lambdas make every callback a no-op, and the anonymous WalletUIConfigProvider
     * overrides nothing.
     */
    internal val `lambda$872221425`: @Composable () -> Unit = {
        MenuScreenContent(
            {},
            LoginState(true, false),
            CustomerInfo("Jane", "Doe", "jane.doe@mail.example"),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            Modifier.fillMaxSize(),
            object : WalletUIConfigProvider {},
            false,
        )
    }

    /**
     * Surface supplies the theme's surface background behind the content.
     */
    internal val `lambda$226138156`: @Composable () -> Unit = {
        Surface(content = `lambda$872221425`)
    }
}

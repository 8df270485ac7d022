/*
 * Keeps two composable lambdas in one object: the first draws P24NoEventsView at full width for
 * the FUTURE tab, and the second places the first inside a Material Surface.
 */
package com.dravirix.moa.walletui.ui.screens.p24only

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.ui.screens.overview.MainTabIdentifier
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

internal object `ComposableSingletons$P24NoEventsViewKt` {

    internal val `lambda$904974722`: @Composable () -> Unit = {
        P24NoEventsView(
            Modifier
                .fillMaxWidth()
                .padding(LocalAppSizes.current.default),
            MainTabIdentifier.FUTURE
        )
    }

    internal val `lambda$-587465922`: @Composable () -> Unit = {
        Surface(content = `lambda$904974722`)
    }
}

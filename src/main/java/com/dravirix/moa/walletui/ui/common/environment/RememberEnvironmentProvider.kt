/*
 * Supplies a WalletUIConfigProvider to composables: in inspection mode a remembered stub that
 * reports production, otherwise the instance Koin injects.
 */
package com.dravirix.moa.walletui.ui.common.environment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import com.dravirix.moa.walletui.domain.WalletUIConfigProvider
import org.koin.compose.koinInject

@Composable
fun rememberEnvironmentProvider(isPreviewMode: Boolean = LocalInspectionMode.current): WalletUIConfigProvider {
    return if (isPreviewMode) {
        // Previews use the interface defaults with a production environment
        val previewMock = remember {
            object : WalletUIConfigProvider {
                override fun getEnvironment() = Environment.PRODUCTION
            }
        }
        previewMock
    } else {
        // This path needs a Koin definition for WalletUIConfigProvider.
        koinInject()
    }
}

/*
 * Holds one fixed composable lambda that renders OverlayDialogContent over the full size. It
 * passes no-op callbacks, a null second argument, the not-found message as the third argument and
 * isError set to false.
 */
package com.dravirix.moa.walletui.ui.screens.overlay

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.wallet.api.error.WalletErrorMessage
import com.dravirix.moa.walletui.i18n.asTranslatable

internal object ComposableSingletons {
    internal object OverlayDialogScreenKt {
        val `lambda$-541975286`: @Composable () -> Unit = {
            OverlayDialogContent(
                {},
                null,
                WalletErrorMessage.CRM_OVERLAY_NOT_FOUND.asTranslatable(),
                {},
                isError = false,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

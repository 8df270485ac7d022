/*
 * Shows the final step after a correct TAN: a success message and a full-width close button. The
 * button only calls onCloseAction, and the screen holds no state of its own.
 */
package com.dravirix.moa.walletui.ui.screens.tan.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryButton
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

/** The TAN was right: the passes are issued. */
@Composable
fun TanValidationSuccessScreen(onCloseAction: () -> Unit) {
    // Uses the same padding and spacing, the theme's default size, as the other TAN steps, so the
    // screens line up when one replaces another.
    Column(
        modifier = Modifier.fillMaxWidth().padding(LocalAppSizes.current.default),
        verticalArrangement = Arrangement.spacedBy(LocalAppSizes.current.default),
    ) {
        WalletText(rememberLocalizedTextRes(WalletTextRes.tan_validation_success))
        // Closing is left entirely to the caller.
        WalletPrimaryButton(
            text = rememberLocalizedTextRes(WalletTextRes.button_close),
            onClick = onCloseAction,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

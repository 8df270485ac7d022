/*
 * Shows a modal dialog that asks the user to confirm TAN validation, with the phone number
 * inserted into the localized hint text. All texts come from localized resources, and the dialog's
 * buttons forward to the caller's callbacks. The preview renders the dialog with a sample number.
 */
package com.dravirix.moa.walletui.ui.screens.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme

@Composable
internal fun TanValidateDialog(
    phoneNumber: String,
    onActionButtonClicked: () -> Unit,
    onDismissRequest: () -> Unit
) =
    Dialog(onDismissRequest = onDismissRequest) {
        // The phone number is the only format argument for the hint text, and both button labels
        // take the theme's tint color.
        BaseDialogView(
            title = rememberLocalizedTextRes(WalletTextRes.tanvalidation_hint_headline),
            description =

            rememberLocalizedTextRes(
                textRes = WalletTextRes.tanvalidation_hint_text,
                args = listOf(phoneNumber)
            ),
            actionButtonText = rememberLocalizedTextRes(WalletTextRes.tan_ok_button),
            closeButtonText = rememberLocalizedTextRes(WalletTextRes.tan_cancel_button),
            buttonTextColor = LocalAppColorScheme.current.tint,
            onDismissRequest = { onDismissRequest() },
            onActionButtonClicked = { onActionButtonClicked() }
        )
    }

@Composable
@Preview(showBackground = true)
fun TanValidateDialogPreview() {
    // The preview runs inside the app theme, so the LocalAppColorScheme value read for the button
    // color comes from that theme.
    DynamicWalletAppTheme {
        TanValidateDialog(
            phoneNumber = "0123 4567890",
            onActionButtonClicked = {},
            onDismissRequest = {}
        )
    }
}

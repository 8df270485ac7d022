/*
 * Shows a modal alert with an optional title, a message and one close button by placing
 * BaseDialogView inside a Compose Dialog. Two previews render it: one themed with a localized
 * headline, and one without a title showing a localized SDK error message.
 */
package com.dravirix.moa.walletui.ui.screens.dialog

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import com.dravirix.moa.wallet.api.error.WalletErrorMessage
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.WalletTranslatable
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedSDKException
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme

@Composable
internal fun WalletAlertDialogView(title: String?, text: String?, buttonText: String? = rememberLocalizedTextRes(WalletTextRes.button_ok), onDismissRequest: () -> Unit) {
    // One onDismissRequest serves both the dialog's own dismissal and the close button passed
    // below.
    Dialog(onDismissRequest = onDismissRequest) {
        BaseDialogView(title = title, description = text, closeButtonText = buttonText.orEmpty(), onDismissRequest = onDismissRequest)
    }
}

@Preview
@Composable
fun AlertDialogPreview() {
    val closeText = rememberLocalizedTextRes(WalletTextRes.button_ok)
    val title = rememberLocalizedTextRes(WalletTextRes.alert_info_headline)

    DynamicWalletAppTheme {
        Surface {
            WalletAlertDialogView(title = title, text = "Alert Text", buttonText = closeText, {})
        }
    }
}


@Preview
@Composable
private fun AlertDialogNoTitlePreview() {
    val closeText = rememberLocalizedTextRes(WalletTextRes.button_ok)
    val errorText = rememberLocalizedSDKException(WalletTranslatable.SDKErrorMessageResource(WalletErrorMessage.CRM_OVERLAY_NOT_FOUND))

    // Unlike the first preview, this one has no theme or Surface around it.
    WalletAlertDialogView(title = null, text = errorText, buttonText = closeText, {})
}

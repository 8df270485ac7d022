/*
 * Shows an error message in a modal window. ErrorDialog logs the description and opens a Compose
 * Dialog. It hands the text to ErrorDialogContent, which fills the shared BaseDialogView with a
 * localized headline, the given description, a localized OK button and a warning icon. The same
 * onDismissRequest callback goes to both the Dialog and the view, so a dismiss from outside the
 * dialog and a press of the OK button reach one handler.
 */
package com.dravirix.moa.walletui.ui.screens.dialog.error

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.screens.dialog.BaseDialogView
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.utils.Log

@Composable
fun ErrorDialog(errorDescription: String, onDismissRequest: () -> Unit) {
    // This runs on every composition of ErrorDialog, so each recomposition logs the description
    // again.
    Log.d("ErrorDialog", "error dialog invoked, errorDescription: $errorDescription")

    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        ErrorDialogContent(errorDescription = errorDescription, onDismissRequest = onDismissRequest)
    }
}

@Composable
internal fun ErrorDialogContent(errorDescription: String, onDismissRequest: () -> Unit) {

    BaseDialogView(
        title = rememberLocalizedTextRes(WalletTextRes.alert_info_headline),
        description = errorDescription,
        closeButtonText = rememberLocalizedTextRes(WalletTextRes.button_ok),
        onDismissRequest = onDismissRequest,
        icon = Icons.Default.Warning
    )
}

@Preview
@Composable
private fun Preview_ErrorDialogContent() {
    DynamicWalletAppTheme {
        ErrorDialogContent(
            errorDescription = rememberLocalizedTextRes(WalletTextRes.error_unknown),
            onDismissRequest = {})
    }
}

/*
 * Shows a modal confirmation dialog with a warning icon by wrapping BaseDialogView in a Compose
 * Dialog. The cancel text goes to the close button and the confirm text to the action button. Two
 * previews render it with the localized hide-event strings inside the app theme and a Surface, one
 * with a title and one with a null title.
 */
package com.dravirix.moa.walletui.ui.screens.dialog

import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme

/**
 * The dialog stays on screen for as long as this composable is in composition, so the caller must
 * stop composing it, usually from onDismissRequest, to close it.
 */
@Composable
internal fun WalletConfirmationDialogView(
    title: String?,
    text: String?,
    cancelButtonText: String,
    confirmationButtonText: String,
    onConfirmed: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // The same onDismissRequest is given to Dialog, which calls it on back press or outside tap,
    // and to the close button, so every cancel path reaches one callback.
    Dialog(onDismissRequest = onDismissRequest) {
        BaseDialogView(
            title = title,
            description = text,
            closeButtonText = cancelButtonText,
            onDismissRequest = onDismissRequest,
            onActionButtonClicked = onConfirmed,
            actionButtonText = confirmationButtonText,
            icon = Icons.Default.Warning,
        )
    }
}

@Preview
@Composable
fun ConfirmationDialogPreview() {
    // The strings are resolved before the theme is applied and are then passed in as plain values.
    val confirmButtonText =
        rememberLocalizedTextRes(WalletTextRes.warning_hide_event_button_confirm)
    val cancelButtonText = rememberLocalizedTextRes(WalletTextRes.warning_hide_event_button_cancel)
    val title = rememberLocalizedTextRes(WalletTextRes.warning_hide_event_title)
    val text = rememberLocalizedTextRes(WalletTextRes.warning_hide_event_description)

    DynamicWalletAppTheme {
        Surface {
            WalletConfirmationDialogView(
                title = title,
                text = text,
                cancelButtonText = cancelButtonText,
                confirmationButtonText = confirmButtonText,
                onConfirmed = {},
                onDismissRequest = {},
            )
        }
    }
}

@Preview
@Composable
private fun ConfirmationDialogNoTitlePreview() {
    val confirmButtonText =
        rememberLocalizedTextRes(WalletTextRes.warning_hide_event_button_confirm)
    val cancelButtonText = rememberLocalizedTextRes(WalletTextRes.warning_hide_event_button_cancel)
    val text = rememberLocalizedTextRes(WalletTextRes.warning_hide_event_description)

    DynamicWalletAppTheme {
        Surface {
            WalletConfirmationDialogView(
                title = null,
                text = text,
                cancelButtonText = cancelButtonText,
                confirmationButtonText = confirmButtonText,
                onConfirmed = {},
                onDismissRequest = {},
            )
        }
    }
}

package com.dravirix.moa.android.core.ui.composables.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import com.dravirix.moa.android.core.api.l10n.TextRes
import com.dravirix.moa.android.core.ui.composables.helpers.ArcPreviews
import com.dravirix.moa.android.core.ui.l10n.rememberLocalizedTextRes
import com.dravirix.moa.android.core.ui.theme.ArcTheme

/**
 * Multi-purpose info dialog that displays any [title] and [description]
 * along with a close button on clicking which the [onDismissRequest] callback will be invoked.
 *
 * @param onDismissRequest Called when the user clicks the close button or tries to leave this dialog by clicking outside the dialog window or pressing the back button.
 * @param title The dialog's title.
 * @param description Information text to describe any state.
 */
@Composable
fun InfoDialogView(
    onDismissRequest: () -> Unit,
    title: String,
    description: String,
) {
    // onDismissRequest handles outside clicks, the back button and the close button, so every way
    // out ends the same way.
    Dialog(onDismissRequest = onDismissRequest) {
        // No confirm action is passed, so the only button is the localized close label.
        BaseDialogView(
            title = title,
            description = description,
            cancelButtonText = rememberLocalizedTextRes(TextRes.Button.CLOSE_MODAL),
            onCancelButtonClicked = onDismissRequest,
        )
    }
}

@ArcPreviews
@Composable
private fun Preview_InfoDialogView() {
    // ArcTheme wraps the preview so theme values resolve as they do in the app.
    ArcTheme {
        ComposableSingletonsInfoDialogView.infoDialog()
    }
}

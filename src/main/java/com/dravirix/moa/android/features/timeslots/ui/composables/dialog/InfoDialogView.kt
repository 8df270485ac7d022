/*
 * Shows an informational dialog in its own window, using caller-supplied plain strings with a
 * localized close label and BaseDialogView's default icon.
 */
package com.dravirix.moa.android.features.timeslots.ui.composables.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog

import com.dravirix.moa.android.core.api.l10n.TextRes
import com.dravirix.moa.android.core.ui.l10n.rememberLocalizedTextRes
import com.dravirix.moa.android.features.timeslots.ui.theme.DravirixAppDesignTheme

@Deprecated("Replace With DRAVIRIX.Arc implementation")
@Composable
fun InfoDialogView(onDismissRequest: () -> Unit, title: String, description: String) {
    Dialog(onDismissRequest = onDismissRequest) {
        // No icon is passed, so BaseDialogView's default icon is used, as in the default-icon
        // sample.
        BaseDialogView(
            title = title,
            description = description,
            closeButtonText = TextRes.Button.CLOSE_MODAL.rememberLocalizedTextRes(),
            onDismissRequest = onDismissRequest
        )
    }
}

@Preview
@Composable
private fun Preview_InfoDialogView() {
    DravirixAppDesignTheme {
        // The embedded newline makes the preview show a two-line description.
        InfoDialogView(
            onDismissRequest = { },
            title = "Info Dialog",
            description = "my info\ndescription"
        )
    }
}

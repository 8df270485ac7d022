/*
 * Shows an error dialog in its own window, hosting BaseDialogView with a warning icon tinted in
 * the theme's danger color. Title and description are translatable values that are resolved to
 * localized text during composition.
 */
package com.dravirix.moa.android.features.timeslots.ui.composables.dialog

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog

import com.dravirix.moa.android.core.api.l10n.TextRes
import com.dravirix.moa.android.core.api.l10n.Translatable
import com.dravirix.moa.android.core.api.l10n.asTranslatable
import com.dravirix.moa.android.core.ui.l10n.rememberLocalizedTextRes
import com.dravirix.moa.android.features.timeslots.ui.theme.DravirixAppDesignTheme
import com.dravirix.moa.android.features.timeslots.ui.theme.localColors

@Deprecated("Replace With DRAVIRIX.Arc implementation")
@Composable
fun ErrorDialogView(
    onDismissRequest: () -> Unit,
    title: Translatable = "Error".asTranslatable(),
    description: Translatable
) {
    // The close button and a window dismissal, such as back or an outside tap, both call the same
    // onDismissRequest.
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        // No action button text or handler is passed, so BaseDialogView uses its defaults for
        // them.
        BaseDialogView(
            title = title.rememberLocalizedTextRes(),
            description = description.rememberLocalizedTextRes(),
            closeButtonText = TextRes.Button.CLOSE_MODAL.rememberLocalizedTextRes(),
            onDismissRequest = onDismissRequest,
            icon = Icons.Default.Warning,
            iconColor = localColors.current.content.container.danger
        )
    }
}

@Preview
@Composable
private fun Preview_ErrorDialogView() {
    DravirixAppDesignTheme {
        // The title is omitted, so the preview shows the default "Error" title.
        ErrorDialogView(onDismissRequest = {}, description = "description".asTranslatable())
    }
}

/*
 * Shows a modal dialog whose icon and icon tint are chosen from a DialogType, with title,
 * description and button labels passed as Translatable values. ArcDialogView picks the icon and
 * reads the tint from the current colors, then localizes each text through
 * rememberLocalizedTextRes. It hands all of these to BaseDialogView inside a Compose Dialog. The
 * same onDismissRequest handles both the Dialog's own dismissal and the cancel button. Three
 * previews render the INFO, WARNING and ERROR variants, the last two with a retry action.
 */
package com.dravirix.moa.android.core.ui.composables.dialog

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dravirix.moa.android.core.api.l10n.TextRes
import com.dravirix.moa.android.core.api.l10n.Translatable
import com.dravirix.moa.android.core.api.l10n.asTranslatable
import com.dravirix.moa.android.core.ui.l10n.rememberLocalizedTextRes
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors

/**
 * actionButtonText is localized only when it is non-null, otherwise null is passed on to
 * BaseDialogView, and dialogProperties goes unchanged to Dialog.
 */
@Composable
fun ArcDialogView(
    onDismissRequest: () -> Unit,
    title: Translatable,
    description: Translatable,
    dialogType: DialogType = DialogType.INFO,
    cancelButtonText: Translatable = asTranslatable(TextRes.Button.CLOSE_MODAL),
    onActionButtonClicked: (() -> Unit)? = null,
    actionButtonText: Translatable? = null,
    dialogProperties: DialogProperties = DialogProperties()
) {
    // This is keyed on dialogType, so the icon is picked again only when the type changes; ERROR
    // reuses the Warning icon and differs from WARNING only by its tint below.
    val icon = remember(dialogType) {
        when (dialogType) {
            DialogType.INFO -> Icons.Default.Info
            DialogType.WARNING -> Icons.Default.Warning
            DialogType.ERROR -> Icons.Default.Warning
        }
    }
    val colors = localColors.current
    // This is keyed on colors as well as dialogType, so a new color set gives a fresh tint instead
    // of a stale remembered one.
    val iconTint = remember(dialogType, colors) {
        when (dialogType) {
            DialogType.INFO -> colors.content.primary
            DialogType.WARNING -> colors.content.warning
            DialogType.ERROR -> colors.content.danger
        }
    }
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = dialogProperties
    ) {
        // Because onDismissRequest also serves as onCancelButtonClicked, the cancel button and a
        // dismissal of the dialog go through one callback.
        BaseDialogView(
            title = rememberLocalizedTextRes(title),
            description = rememberLocalizedTextRes(description),
            cancelButtonText = rememberLocalizedTextRes(cancelButtonText),
            onCancelButtonClicked = onDismissRequest,
            onActionButtonClicked = onActionButtonClicked,
            actionButtonText = actionButtonText?.let { rememberLocalizedTextRes(it) },
            icon = icon,
            iconTint = iconTint
        )
    }
}

@Composable
@Preview
fun PreviewArcDialog_Info_NoAction() {
    ArcTheme {
        ArcDialogView(
            onDismissRequest = {},
            title = asTranslatable(TextRes.TestScreen.LOREM_IPSUM_MEDIUM),
            description = asTranslatable(TextRes.TestScreen.LOREM_IPSUM_MEDIUM),
            dialogType = DialogType.INFO
        )
    }
}

@Composable
@Preview
fun PreviewArcDialog_Warning_WithAction() {
    ArcTheme {
        ArcDialogView(
            onDismissRequest = {},
            title = asTranslatable(TextRes.TestScreen.LOREM_IPSUM_MEDIUM),
            description = asTranslatable(TextRes.TestScreen.LOREM_IPSUM_MEDIUM),
            dialogType = DialogType.WARNING,
            onActionButtonClicked = {},
            actionButtonText = asTranslatable(TextRes.Common.RETRY)
        )
    }
}

@Composable
@Preview
fun PreviewArcDialog_Error_WithAction() {
    ArcTheme {
        // The ERROR preview shows the same Warning icon as the WARNING preview, but tinted with
        // colors.content.danger.
        ArcDialogView(
            onDismissRequest = {},
            title = asTranslatable(TextRes.TestScreen.LOREM_IPSUM_MEDIUM),
            description = asTranslatable(TextRes.TestScreen.LOREM_IPSUM_MEDIUM),
            dialogType = DialogType.ERROR,
            onActionButtonClicked = {},
            actionButtonText = asTranslatable(TextRes.Common.RETRY)
        )
    }
}

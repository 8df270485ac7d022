/*
 * Shows a dialog with only a dismiss action, telling the user a change is not available, using the
 * Timeslots title and info texts passed to ArcDialogView.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui.ticketselection

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dravirix.moa.android.core.api.l10n.TextRes
import com.dravirix.moa.android.core.api.l10n.asTranslatable
import com.dravirix.moa.android.core.ui.composables.dialog.ArcDialogView
import com.dravirix.moa.android.features.timeslots.ui.theme.DravirixAppDesignTheme

@Composable
@Suppress("FunctionNaming")
fun TimeslotsSubtractionDeniedDialog(onDismissRequest: () -> Unit) {
    ArcDialogView(
        onDismissRequest = onDismissRequest,
        title = TextRes.Timeslots.CTT_CHANGE_NOT_AVAILABLE_TITLE.asTranslatable(),
        description = TextRes.Timeslots.CTT_CHANGE_NOT_AVAILABLE_INFO.asTranslatable(),
    )
}

@Suppress("FunctionNaming")
@Preview
@Composable
private fun Preview_TimeslotsSubtractionDeniedDialog() =
    DravirixAppDesignTheme {
        // The preview passes a no-op dismiss callback, so it shows just the dialog layout inside
        // the app theme.
        TimeslotsSubtractionDeniedDialog(onDismissRequest = {})
    }

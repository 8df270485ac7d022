/*
 * Shows a modal sheet that lists timeslots by their formatted time range, lets the user mark one,
 * and reports it only when the confirm button is pressed. The mark lives in local state seeded
 * from selectedTimeslotId. Tapping rows changes nothing outside the sheet until confirmation, and
 * dismissing the sheet drops the mark.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui.timeslotselection

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dravirix.moa.android.core.api.formatting.time.AndroidTimeFormatter
import com.dravirix.moa.android.core.api.l10n.TextRes
import com.dravirix.moa.android.core.ui.composables.button.styles.square.ArcSquarePrimaryButton
import com.dravirix.moa.android.core.ui.formatting.time.rememberTimeFormatter
import com.dravirix.moa.android.core.ui.l10n.rememberLocalizedTextRes
import com.dravirix.moa.android.features.timeslots.ui.composables.text.DravirixText
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalColors
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalShapes
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalSpacing
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalTypographies

/**
 * The sheet that picks a timeslot: a row per timeslot (unavailable ones cannot be picked), and a
 * button that confirms the one picked in the sheet.
 */
@Composable
fun TimeslotsPickerBottomSheet(
    visible: Boolean,
    onDismiss: () -> Unit,
    timeslots: List<TimeslotUiModel>,
    selectedTimeslotId: String?,
    onTimeslotSelected: (TimeslotUiModel) -> Unit,
    timeFormatter: AndroidTimeFormatter = rememberTimeFormatter(),
) {
    // When hidden, the sheet leaves composition and its local state is discarded, so each
    // reopening starts again from selectedTimeslotId.
    if (!visible) return
    // Keyed on selectedTimeslotId, so a new id from the caller resets the mark. An id that is null
    // or matches no timeslot leaves nothing marked and the confirm button disabled.
    var picked by remember(selectedTimeslotId) { mutableStateOf(timeslots.find { it.id == selectedTimeslotId }) }
    val colors = LocalColors.current
    val spacing = LocalSpacing.current
    // The sheet's contentColor becomes the local content colour, which the row texts override
    // according to availability.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        shape = LocalShapes.current.four,
        containerColor = colors.background.container.alternateListingDefault,
        contentColor = colors.content.container.alternateDefault,
    ) {
        DravirixText(
            text = rememberLocalizedTextRes(TextRes.Timeslots.TIMESLOT_SELECTION_SHEET_TITLE),
            style = LocalTypographies.current.heading.xSmall,
            modifier = Modifier.padding(spacing.s16),
        )
        // The highlight compares ids. Unavailable rows are muted and not clickable, so tapping
        // them leaves the mark as it is.
        timeslots.forEach { timeslot ->
            DravirixText(
                text = timeFormatter.formatTimeRange(timeslot.startTime, timeslot.endTime, timeslot.timeZone),
                color = if (timeslot.isAvailable) colors.content.container.alternateDefault else colors.content.page.alternateModerate,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (timeslot.id == picked?.id) colors.content.accent.neutralLight else Color.Transparent)
                    .clickable(enabled = timeslot.isAvailable) { picked = timeslot }
                    .padding(spacing.s16),
            )
        }
        // onTimeslotSelected runs before onDismiss, so the choice is reported before the dismissal
        // callback runs.
        ArcSquarePrimaryButton(
            text = rememberLocalizedTextRes(TextRes.Timeslots.CONFIRM_SELECTION_BUTTON),
            onClick = {
                picked?.let(onTimeslotSelected)
                onDismiss()
            },
            enabled = picked != null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(spacing.s16),
        )
    }
}

/*
 * Renders a timeslot choice as a subtitle, a read-only field showing the chosen regular timeslot's
 * time range, and a list of flex ticket cards. Tapping the field opens a picker bottom sheet.
 * Selection state is not kept here: the caller passes selectedTimeslotId and receives picks
 * through onTimeslotSelected, from both the sheet and the cards. That one id drives the field
 * text, the sheet and the card highlighting. The only local state is the sheet's visibility, and
 * FlexTicketView draws each flex ticket as a clickable card, or as a plain outlined one when the
 * ticket is unavailable.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui.timeslotselection

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.api.formatting.time.AndroidTimeFormatter
import com.dravirix.moa.android.core.api.l10n.TextRes
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.android.core.ui.formatting.time.rememberTimeFormatter
import com.dravirix.moa.android.core.ui.l10n.rememberLocalizedTextRes
import com.dravirix.moa.android.features.timeslots.R
import com.dravirix.moa.android.features.timeslots.ui.composables.inputfield.DravirixReadOnlyTextField
import com.dravirix.moa.android.features.timeslots.ui.composables.text.DravirixText
import com.dravirix.moa.android.features.timeslots.ui.theme.DravirixAppDesignTheme
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalColors
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalShapes
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalSpacing
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalTypographies

import java.util.TimeZone
import kotlin.time.Duration.Companion.hours
import kotlin.time.Instant

/**
 * Emits its pieces directly into the caller's layout with no wrapping container, so the caller
 * decides how they stack, and modifier reaches only the Column around the read-only field.
 * timeslots feed the field and the picker sheet, flexTickets feed the cards below, and an id found
 * in flexTickets counts as a flex selection.
 */
@Composable
fun TimeslotsSelection(
    onTimeslotSelected: (TimeslotUiModel) -> Unit,
    selectedTimeslotId: String?,
    timeslots: List<TimeslotUiModel>,
    flexTickets: List<TimeslotUiModel>,
    modifier: Modifier = Modifier,
    timeFormatter: AndroidTimeFormatter = rememberTimeFormatter(),
) {
    // Sheet visibility survives recomposition but not leaving the composition. Clicking the field
    // sets it to true, and only the sheet's onDismiss sets it back to false.
    var showPicker by remember { mutableStateOf(value = false) }

    DravirixText(
        style = LocalTypographies.current.paragraph.small,
        text = rememberLocalizedTextRes(TextRes.Timeslots.TIMESLOT_SELECTION_SUBTITLE),
        modifier = Modifier.padding(horizontal = LocalSpacing.current.s16),
        color = LocalColors.current.content.page.alternateModerate,
    )

    VerticalSpacer(LocalSpacing.current.s16)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Recomputed only when the id or either list changes. The flex check runs first, so an id
        // present in both lists still shows "-". Otherwise a null or unmatched id falls back to
        // the first timeslot: with ids 1, 2 and 3 and selectedTimeslotId "9", the field shows slot
        // 1's range. An empty timeslots list yields an empty string.
        val selectedText = remember(
            selectedTimeslotId, timeslots, flexTickets,
        ) {
            when {
                // A selected flex ticket leaves the regular timeslot field without a time range
                flexTickets.any { it.id == selectedTimeslotId } -> "-"
                else -> (timeslots.find { it.id == selectedTimeslotId } ?: timeslots.firstOrNull())
                    ?.let { timeslot ->
                        timeFormatter.formatTimeRange(timeslot.startTime, timeslot.endTime, timeslot.timeZone)
                    } ?: ""
            }
        }

        // The whole field is clickable, not just the arrow icon, and the remembered interaction
        // source keeps ripple state stable across recompositions.
        DravirixReadOnlyTextField(
            text = selectedText,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = LocalIndication.current,
                    onClick = { showPicker = true },
                ),
            painter = painterResource(R.drawable.ic_dropdown_arrow),
        )
    }

    // Placed outside the Column and always composed, with visible deciding whether it shows. It
    // receives only the regular timeslots, so flex tickets can be chosen only through the cards
    // below. Picks made in the sheet go straight to the caller's callback.
    TimeslotsPickerBottomSheet(
        visible = showPicker,
        onDismiss = { showPicker = false },
        timeslots = timeslots,
        selectedTimeslotId = selectedTimeslotId,
        onTimeslotSelected = onTimeslotSelected
    )

    Spacer(modifier = Modifier.height(LocalSpacing.current.s16))

    // The flex subtitle and its spacer appear only when at least one flex ticket exists; with an
    // empty list, only the trailing spacer remains at the end.
    if (flexTickets.isNotEmpty()) {
        DravirixText(
            style = LocalTypographies.current.paragraph.small,
            text = rememberLocalizedTextRes(TextRes.Timeslots.FLEXTIMESLOT_SUBTITLE),
            modifier = Modifier.padding(horizontal = LocalSpacing.current.s16),
            color = LocalColors.current.content.page.alternateModerate,
        )

        Spacer(modifier = Modifier.height(LocalSpacing.current.s16))
    }

    // An index loop lets the code detect the last card: three tickets get two s8 gaps, with none
    // after the final card.
    for (i in flexTickets.indices) {
        val flexTicket = flexTickets[i]
        // selected is captured per iteration, so each card's click lambda sees its own state.
        val selected = flexTicket.id == selectedTimeslotId
        // Clicking an already selected card does nothing, so repeated picks never reach the
        // caller, and a flex ticket cannot be deselected from here.
        FlexTicketView(
            flexTicketTimeslot = flexTicket,
            onClick = {
                if (!selected)
                    onTimeslotSelected(flexTicket)
            },
            isSelected = selected,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LocalSpacing.current.s16)
        )

        if (i != flexTickets.lastIndex)
            Spacer(modifier = Modifier.height(LocalSpacing.current.s8))
    }

    // This closing gap is always emitted, after the cards or, when there are none, right after the
    // field's spacer.
    Spacer(modifier = Modifier.height(LocalSpacing.current.s16))
}

/**
 * Draws one flex ticket as "title - range". Available tickets get a clickable, elevated Card
 * tinted by isSelected. Unavailable ones get an OutlinedCard with no click handler, so onClick and
 * isSelected have no effect for them.
 */
@Composable
private fun FlexTicketView(
    flexTicketTimeslot: TimeslotUiModel,
    onClick: () -> Unit,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    timeFormatter: AndroidTimeFormatter = rememberTimeFormatter(),
) {
    // One shared body for both card styles keeps the text and padding identical between them. It
    // is a lambda so that it is composed inside whichever card is chosen.
    val content: @Composable () -> Unit = {
        val timeRange = remember(
            flexTicketTimeslot.startTime,
            flexTicketTimeslot.endTime,
            flexTicketTimeslot.timeZone,
        ) {
            // Formatted again only when the ticket's start, end or zone changes.
            timeFormatter.formatTimeRange(
                flexTicketTimeslot.startTime,
                flexTicketTimeslot.endTime,
                flexTicketTimeslot.timeZone,
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = LocalSpacing.current.s12),
            contentAlignment = Alignment.Center
        ) {
            // The localized title and the range are joined with a fixed " - " separator instead of
            // a formatted resource, so their order is the same in every locale.
            DravirixText(
                style = LocalTypographies.current.label.small,
                text = rememberLocalizedTextRes(TextRes.Timeslots.FLEXTICKET_TITLE) +
                        " - " +
                        timeRange,
            )
        }
    }

    // Availability picks the card type; selection only matters inside this branch.
    if (flexTicketTimeslot.isAvailable) {
        val backgroundColor = when {
            isSelected -> LocalColors.current.background.accent.themeDefault
            else -> LocalColors.current.background.container.alternateListingDefault
        }

        val textColor = when {
            isSelected -> LocalColors.current.content.accent.themeDefaultLight
            else -> LocalColors.current.content.container.alternateDefault
        }

        val colors = CardDefaults.cardColors(
            containerColor = backgroundColor,
            contentColor = textColor,
        )

        // Spacing tokens double as elevation values: the card rests at s4 and drops to s0 while
        // pressed.
        val elevation = CardDefaults.cardElevation(
            defaultElevation = LocalSpacing.current.s4,
            pressedElevation = LocalSpacing.current.s0,
        )

        Card(
            onClick = onClick,
            modifier = modifier,
            shape = LocalShapes.current.two,
            colors = colors,
            elevation = elevation,
            content = { content() },
        )
    } else {
        // A transparent container with a thin neutral border marks the ticket as unavailable, and
        // no onClick is passed, so the card does not react to taps.
        val colors = CardDefaults.outlinedCardColors(
            containerColor = Color.Transparent,
            contentColor = LocalColors.current.content.accent.neutralDefault,
        )

        val border = BorderStroke(
            width = LocalSpacing.current.s1,
            color = LocalColors.current.content.accent.neutralSoft
        )

        OutlinedCard(
            modifier = modifier,
            shape = LocalShapes.current.two,
            colors = colors,
            border = border,
            content = { content() },
        )
    }
}

/**
 * Default state: timeslot 1 is selected, so the field shows its range, and there is one available,
 * unselected flex ticket. The flex ticket uses the machine's default zone id, so its rendered
 * times differ between machines.
 */
@Preview
@Composable
private fun Preview_TimeslotSelection() {
    DravirixAppDesignTheme {
        TimeslotsSelection(
            onTimeslotSelected = {},
            selectedTimeslotId = "1",
            timeslots = listOf(
                TimeslotUiModel(
                    id = "1",
                    startTime = Instant.parse("2024-12-14T12:00:00.000Z"),
                    endTime = Instant.parse("2024-12-13T18:00:00.000Z"),
                    isAvailable = true,
                    offeringId = "123-TT-456",
                    timeZone = "CET",
                ),
                TimeslotUiModel(
                    id = "2",
                    startTime = Instant.parse("2024-12-13T19:00:00.000Z"),
                    endTime = Instant.parse("2024-12-13T20:00:00.000Z"),
                    isAvailable = true,
                    offeringId = "123-TT-456",
                    timeZone = "CET",
                ),
                TimeslotUiModel(
                    id = "3",
                    startTime = Instant.parse("2024-12-13T21:00:00.000Z"),
                    endTime = Instant.parse("2024-12-13T22:00:00.000Z"),
                    isAvailable = true,
                    offeringId = "123-TT-456",
                    timeZone = "CET",
                ),
            ),
            flexTickets = listOf(
                TimeslotUiModel(
                    id = "FLEX_PRESS",
                    startTime = Instant.parse("2024-12-11T12:00:00.000Z"),
                    endTime = Instant.parse("2024-12-11T15:00:00.000Z"),
                    isAvailable = true,
                    offeringId = "123-FT-678",
                    timeZone = TimeZone.getDefault().id,
                )
            )
        )
    }
}

/**
 * Five timeslots with ids "0" to "4", each shifted i hours from the first. selectedTimeslotId
 * matches the flex ticket, so the field shows "-" and the flex card is drawn selected.
 */
@Preview(name = "Preview not scrollable timeslots")
@Composable
private fun Preview_TimeslotSelection_NotScrollableTimeslots() {
    DravirixAppDesignTheme {
        TimeslotsSelection(
            onTimeslotSelected = {},
            selectedTimeslotId = "FLEX_PRESS",
            timeslots = (0L..4L).map { i ->
                TimeslotUiModel(
                    id = "$i",
                    startTime = Instant.parse("2024-12-14T12:00:00.000Z") + i.hours,
                    endTime = Instant.parse("2024-12-13T18:00:00.000Z") + i.hours,
                    isAvailable = true,
                    offeringId = "123-TT-456",
                    timeZone = "CET",
                )
            },
            flexTickets = listOf(
                TimeslotUiModel(
                    id = "FLEX_PRESS",
                    startTime = Instant.parse("2024-12-11T12:00:00.000Z"),
                    endTime = Instant.parse("2024-12-11T15:00:00.000Z"),
                    isAvailable = true,
                    offeringId = "123-FT-678",
                    timeZone = TimeZone.getDefault().id,
                )
            )
        )
    }
}

/**
 * The flex ticket is marked unavailable, so it renders as the outlined, non-clickable card.
 * Timeslot 3 is also unavailable, but only the sheet receives it.
 */
@Preview(name = "Preview unselectable flex tickets")
@Composable
private fun Preview_TimeslotSelection_UnavailableFlexTickets() {
    DravirixAppDesignTheme {
        TimeslotsSelection(
            onTimeslotSelected = {},
            selectedTimeslotId = "1",
            timeslots = listOf(
                TimeslotUiModel(
                    id = "1",
                    startTime = Instant.parse("2024-12-14T12:00:00.000Z"),
                    endTime = Instant.parse("2024-12-13T18:00:00.000Z"),
                    isAvailable = true,
                    offeringId = "123-TT-456",
                    timeZone = "CET",
                ),
                TimeslotUiModel(
                    id = "2",
                    startTime = Instant.parse("2024-12-13T19:00:00.000Z"),
                    endTime = Instant.parse("2024-12-13T20:00:00.000Z"),
                    isAvailable = true,
                    offeringId = "123-TT-456",
                    timeZone = "CET",
                ),
                TimeslotUiModel(
                    id = "3",
                    startTime = Instant.parse("2024-12-13T21:00:00.000Z"),
                    endTime = Instant.parse("2024-12-13T22:00:00.000Z"),
                    isAvailable = false,
                    offeringId = "123-TT-456",
                    timeZone = "CET",
                ),
            ),
            flexTickets = listOf(
                TimeslotUiModel(
                    id = "FLEX_PRESS",
                    startTime = Instant.parse("2024-12-11T12:00:00.000Z"),
                    endTime = Instant.parse("2024-12-11T15:00:00.000Z"),
                    isAvailable = false,
                    offeringId = "123-FT-678",
                    timeZone = TimeZone.getDefault().id,
                )
            )
        )
    }
}

/**
 * With an empty flexTickets list, the flex subtitle and cards are skipped, leaving the field and
 * the spacers around it.
 */
@Preview(name = "Preview no flex tickets")
@Composable
private fun Preview_TimeslotSelection_NoFlexTickets() {
    DravirixAppDesignTheme {
        TimeslotsSelection(
            onTimeslotSelected = {},
            selectedTimeslotId = "1",
            timeslots = listOf(
                TimeslotUiModel(
                    id = "1",
                    startTime = Instant.parse("2024-12-14T12:00:00.000Z"),
                    endTime = Instant.parse("2024-12-13T18:00:00.000Z"),
                    isAvailable = true,
                    offeringId = "123-TT-456",
                    timeZone = "CET",
                ),
                TimeslotUiModel(
                    id = "2",
                    startTime = Instant.parse("2024-12-13T19:00:00.000Z"),
                    endTime = Instant.parse("2024-12-13T20:00:00.000Z"),
                    isAvailable = true,
                    offeringId = "123-TT-456",
                    timeZone = "CET",
                ),
                TimeslotUiModel(
                    id = "3",
                    startTime = Instant.parse("2024-12-13T21:00:00.000Z"),
                    endTime = Instant.parse("2024-12-13T22:00:00.000Z"),
                    isAvailable = true,
                    offeringId = "123-TT-456",
                    timeZone = "CET",
                ),
            ),
            flexTickets = emptyList()
        )
    }
}

private val TIMESLOT_VIEW_WIDTH = 90.dp

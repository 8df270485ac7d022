/*
 * Lays out the date picker of the timeslot screen: a title, a scrolling row of months, then a
 * scrolling row of day chips. Nothing is stored here. Each tap only calls onMonthSelected or
 * onDateSelected, and a chip looks selected only once the caller passes the new selectedMonth or
 * selectedDate back in. SelectableChip draws each day as a card whose colours switch on its
 * selected flag.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui.eventdate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.android.core.api.l10n.TextRes
import com.dravirix.moa.android.core.ui.l10n.rememberLocalizedTextRes
import com.dravirix.moa.android.features.timeslots.ui.composables.text.DravirixText
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalColors
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalShapes
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalSpacing
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalTypographies
import java.time.LocalDate
import java.time.YearMonth
import unnamed.DefaultItemContentType
import unnamed.ItemContentTypeMapper
import unnamed.ItemKeyMapper
import unnamed.MonthItemContent

/**
 * The months of the series in a row, then the dates of the selected month that have an event.
 */
@Composable
fun TimeslotsDateSelection(
    availableMonths: List<YearMonth>,
    selectedMonth: YearMonth?,
    onMonthSelected: (YearMonth) -> Unit,
    eventDates: List<LocalDate>,
    selectedDate: LocalDate?,
    onDateSelected: (LocalDate) -> Unit,
    eventSeriesTimeZone: String,
    modifier: Modifier = Modifier,
) {
    val spacing = LocalSpacing.current
    // spacedBy puts s12 only between children that are placed, so when the month row is left out
    // no empty gap is added.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(spacing.s12)) {
        DravirixText(
            text = rememberLocalizedTextRes(TextRes.Timeslots.DATE_SELECTION_TITLE),
            style = LocalTypographies.current.heading.xSmall,
            modifier = Modifier.padding(horizontal = spacing.s16),
        )
        // The month row is left out entirely while selectedMonth is null, even if availableMonths
        // has entries; the date row below still shows.
        selectedMonth?.let { month ->
            // Called as a member, since its class is no compiled composable lambda.
            val monthItemContent = MonthItemContent(availableMonths, month, onMonthSelected, eventSeriesTimeZone)
            LazyRow(contentPadding = PaddingValues(horizontal = spacing.s16), horizontalArrangement = Arrangement.spacedBy(spacing.s8)) {
                // Items are addressed by their index into availableMonths, so count and both
                // mappers must be built from the same list; monthItemContent receives the item
                // scope and that index.
                items(
                    count = availableMonths.size,
                    key = ItemKeyMapper({ it.toString() }, availableMonths),
                    contentType = ItemContentTypeMapper(DefaultItemContentType, availableMonths),
                ) { index -> monthItemContent(this, index) }
            }
        }
        LazyRow(contentPadding = PaddingValues(horizontal = spacing.s16), horizontalArrangement = Arrangement.spacedBy(spacing.s8)) {
            // Keys are each date's toString, so eventDates must not hold the same date twice,
            // since LazyRow rejects duplicate keys.
            items(eventDates, key = { it.toString() }) { date ->
                SelectableChip(
                    text = date.dayOfMonth.toString(),
                    selected = date == selectedDate,
                    onClick = { onDateSelected(date) },
                )
            }
        }
    }
}

/** A month or date to pick; the selected one in the accent colours. */
@Composable
fun SelectableChip(text: String, selected: Boolean, onClick: () -> Unit) {
    val colors = LocalColors.current
    // Card with onClick makes the whole chip the tap target, and its contentColor becomes the
    // local content colour that DravirixText falls back to, so the text colour follows selected as
    // well.
    Card(
        onClick = onClick,
        shape = LocalShapes.current.two,
        colors = CardDefaults.cardColors(
            containerColor = if (selected) colors.background.accent.themeDefault else colors.background.container.mainDefault,
            contentColor = if (selected) colors.content.accent.neutralDefault else colors.content.page.mainDefault,
        ),
    ) {
        DravirixText(
            text = text,
            style = LocalTypographies.current.paragraph.medium,
            modifier = Modifier.padding(horizontal = LocalSpacing.current.s16, vertical = LocalSpacing.current.s8),
        )
    }
}

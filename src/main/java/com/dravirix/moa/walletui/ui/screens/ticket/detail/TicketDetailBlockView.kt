/*
 * Renders one block of ticket details: a headline from the wrapper's label, then one row per
 * element in the wrapper's data. Each row puts the localized label on the left and the value on
 * the right, where the value can be selected. The value for the order-date label is parsed and
 * reformatted as a date, while every other label shows its localized text resource, then its raw
 * value, then an empty string. The textColor argument colors only the headline; each value's color
 * is chosen per element.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.dravirix.moa.core.api.i18n.TextResourceEnum
import com.dravirix.moa.wallet.api.ticket.models.InfoHighlightEnum
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoElement
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoWrapper
import com.dravirix.moa.walletui.ui.infoDetailTextColor
import com.dravirix.moa.walletui.ui.common.formatting.date.rememberEventDateFormatter
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppSizes
import com.dravirix.moa.walletui.ui.theme.localAppTypography

import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Locale
import java.util.TimeZone

import kotlin.time.toKotlinInstant

/**
 * Row order follows the order of wrapper.data. An empty list leaves only the headline.
 */
@Composable
fun TicketDetailBlockView(
    wrapper: TicketInfoWrapper,
    modifier: Modifier = Modifier,
    textColor: Color,
) {
    Column(
        modifier = modifier
            .padding(horizontal = localAppSizes.current.default),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // HEADLINE
        WalletText(
            text = rememberLocalizedTextRes(wrapper.label),
            modifier = Modifier.padding(bottom = localAppSizes.current.default),
            color = textColor,
            style = localAppTypography.current.h2,
        )

        // TITLE
        wrapper.data.forEach { el ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = localAppSizes.current.mini),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                WalletText(
                    text = rememberLocalizedTextRes(el.labelEnum),
                    color = localAppColorScheme.current.typo,
                    style = localAppTypography.current.bodyMedium,
                    textAlign = TextAlign.Start,
                )

                // The gap stays between label and value even when both are long enough to leave no
                // free space for SpaceBetween to spread.
                Spacer(modifier = Modifier.size(size = localAppSizes.current.default))

                // Only the order-date label gets date handling. Any other label shows text in a
                // fixed order of preference, and a row is never dropped for lack of a value.
                val onlineText: String = when (el.labelEnum) {
                    TextResourceEnum.ticket_orderinfo_date -> {
                        val dateFormatter = rememberEventDateFormatter()
                        val metaDate = el.value
                        // Falls back to the raw text if it cannot be parsed or formatted
                        runCatching {
                            val zoneandFormat =
                                "yyyy-MM-dd"
                            // A value such as yyyy-MM-dd parses to midnight GMT of that day. A
                            // value that does not start with that pattern throws, and so does a
                            // null value. runCatching catches both, so getOrElse returns the raw
                            // value, which orEmpty turns into an empty string when it is null.
                            val instant = SimpleDateFormat(zoneandFormat, Locale.US).apply {
                                timeZone = TimeZone.getTimeZone(ZoneId.of("GMT"))
                            }.parse(metaDate).toInstant().toKotlinInstant()
                            // The instant is formatted for the UTC zone in English. A null result
                            // from the formatter also falls back to the raw string.
                            dateFormatter.formatEventSeriesDates(instant, null, "UTC", true, "en") ?: metaDate
                        }.getOrElse {
                            metaDate
                        }.orEmpty()
                    }
                    else -> {
                        when {
                            // A text resource takes precedence over a raw value when an element
                            // has both.
                            el.textRes != null -> el.textRes?.let { rememberLocalizedTextRes(it) }.orEmpty()
                            el.value != null -> el.value.orEmpty()
                            else -> ""
                        }
                    }
                }


                // Lets the user select and copy the value, but not the label.
                SelectionContainer {
                    // The value's color comes from the element itself, so it can differ from row
                    // to row, unlike the headline's fixed textColor.
                    WalletText(
                        text = onlineText,
                        color = infoDetailTextColor(el),
                        style = localAppTypography.current.bodyMedium,
                        textAlign = TextAlign.End,
                    )
                }
            }
        }
    }
}

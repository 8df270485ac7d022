/*
 * Draws the ticket picker. Each price category gets its name, its price, the struck-through price
 * from before the promotion when one is set, and minus and plus buttons around the count. Each
 * button reports a change of one ticket through onRemoveTickets or onAddTickets. The counts come
 * from priceCategories, so they change only when the caller passes updated amounts back in.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui.ticketselection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import com.dravirix.moa.android.core.api.l10n.TextRes
import com.dravirix.moa.android.core.ui.l10n.rememberLocalizedTextRes
import com.dravirix.moa.android.features.timeslots.ui.composables.text.DravirixText
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalColors
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalSpacing
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalTypographies

/**
 * The price categories of the event, each with its price (and the price before the promotion) and
 * the tickets picked of it; no more are added once [maxTickets] are picked.
 */
@Composable
fun TimeslotsTicketSelection(
    priceCategories: List<TimeslotPriceCategoryUiModel>,
    currencySymbol: String,
    maxTickets: Int?,
    onAddTickets: (priceCategoryId: String, amount: Int) -> Unit,
    onRemoveTickets: (priceCategoryId: String, amount: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The limit counts tickets over all categories. With maxTickets 3 and amounts 2 and 1, the sum
    // 3 reaches it and every plus button is disabled. A null maxTickets never reaches a limit.
    val limitReached = maxTickets != null && priceCategories.sumOf { it.amount } >= maxTickets
    Column(modifier = modifier) {
        DravirixText(
            text = rememberLocalizedTextRes(TextRes.Timeslots.TICKET_SELECTION_TITLE),
            style = LocalTypographies.current.heading.xSmall,
        )
        priceCategories.forEach { category ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the name and prices the remaining width, which pushes the
                // buttons to the end of the row.
                Column(modifier = Modifier.weight(1f)) {
                    DravirixText(text = category.name, style = LocalTypographies.current.paragraph.medium)
                    Row {
                        category.originalPrice?.let {
                            DravirixText(
                                text = formatPrice(it, currencySymbol),
                                style = LocalTypographies.current.paragraph.small.copy(textDecoration = TextDecoration.LineThrough),
                                modifier = Modifier.padding(end = LocalSpacing.current.s8),
                            )
                        }
                        // formatPrice uses the device's default locale, so 16.0 becomes "16.00 €"
                        // or "16,00 €" depending on that locale.
                        DravirixText(text = formatPrice(category.price, currencySymbol))
                    }
                }
                // Minus stays enabled while this category has a ticket, even at the limit, so the
                // user can always get back below it.
                TextButton(onClick = { onRemoveTickets(category.id, 1) }, enabled = category.amount > 0) { DravirixText("-") }
                DravirixText(category.amount.toString())
                TextButton(onClick = { onAddTickets(category.id, 1) }, enabled = !limitReached) { DravirixText("+") }
            }
        }
        // The hint takes maxTickets as its format argument and is shown only while the limit is
        // reached.
        if (limitReached) {
            DravirixText(
                text = rememberLocalizedTextRes(TextRes.Timeslots.TICKET_SELECTION_MAX_TICKET_LIMIT_HIT_HINT, maxTickets),
                color = LocalColors.current.content.page.alternateModerate,
            )
        }
    }
}

/** A price with its currency symbol, e.g. "20.00 €". */
fun formatPrice(price: Double, currencySymbol: String): String = "%.2f %s".format(price, currencySymbol)

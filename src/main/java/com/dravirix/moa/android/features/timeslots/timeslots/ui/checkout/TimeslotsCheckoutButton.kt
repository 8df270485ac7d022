/*
 * Shows a button whose label names the first missing step (date, time, then tickets) and, once all
 * are picked, the total price. It is enabled only then. It shows loading while the basket request
 * runs.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui.checkout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.android.core.api.l10n.TextRes
import com.dravirix.moa.android.core.ui.composables.button.styles.square.ArcSquarePrimaryButton
import com.dravirix.moa.android.core.ui.l10n.rememberLocalizedTextRes
import com.dravirix.moa.android.features.timeslots.timeslots.ui.ticketselection.formatPrice

/**
 * The checkout button: it names the step still missing (date, time, tickets) and, once all are
 * picked, puts the tickets into the basket for their total.
 */
@Composable
fun TimeslotsCheckoutButton(
    checkoutState: TimeslotsCheckoutState,
    hasSelectedDate: Boolean,
    currencySymbol: String?,
    onCheckout: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The checks run in order, so without a date the button asks for a date even if a timeslot is
    // set.
    val text = when {
        !hasSelectedDate -> rememberLocalizedTextRes(TextRes.Timeslots.CTA_SELECT_DATE)
        checkoutState.timeslotId == null -> rememberLocalizedTextRes(TextRes.Timeslots.CTA_SELECT_TIME)
        checkoutState.tickets.isEmpty() -> rememberLocalizedTextRes(TextRes.Timeslots.CTA_SELECT_TICKETS)
        else -> rememberLocalizedTextRes(TextRes.Timeslots.CTA_CART, formatPrice(checkoutState.totalPrice, currencySymbol.orEmpty()))
    }
    // `enabled` repeats the label's three checks, so only the price label can be tapped.
    ArcSquarePrimaryButton(
        text = text,
        onClick = onCheckout,
        modifier = modifier,
        enabled = hasSelectedDate && checkoutState.timeslotId != null && checkoutState.tickets.isNotEmpty(),
        isLoading = checkoutState.isLoading,
    )
}

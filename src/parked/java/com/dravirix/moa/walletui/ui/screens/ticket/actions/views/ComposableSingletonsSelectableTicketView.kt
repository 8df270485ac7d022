/*
 * Holds composable lambdas that draw the selectable ticket view with fixed seating and
 * personalization data, once unselected and once selected. Each content lambda is wrapped by its
 * own Surface lambda, which gives it a themed background. The two content lambdas differ only in
 * isSelected.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.views

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.ui.screens.subviews.seatview.SeatingInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.models.PersonalizationName
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

/**
 * onSelectionChanged does nothing, so tapping never changes the selected state.
 * LocalAppSizes.current is read while composing, so the padding follows whatever sizes the
 * surrounding composition provides.
 */
internal val notSelectedTicketContent: @Composable (() -> Unit) = {
    SelectableTicketView(
        seatingInfo = SeatingInfo("EA", null, "A2", "2", "Seat 12", "T1", "12", "Stand 1", "East"),
        isSelected = false,
        onSelectionChanged = {},
        modifier = Modifier.padding(
            LocalAppSizes.current.default
        ),
        showEventIcon = true,
        personalizationName = PersonalizationName("Max", "Mustermann"),
    )
}

/**
 * Passes the content lambda itself, not a call to it, so Surface composes it as its content.
 */
internal val notSelectedTicketSurface: @Composable (() -> Unit) = {
    Surface (
        content = notSelectedTicketContent,
    )
}

/**
 * Same arguments as notSelectedTicketContent except isSelected, so the two render the same ticket
 * in both states.
 */
internal val selectedTicketContent: @Composable (() -> Unit) = {
    SelectableTicketView(
        seatingInfo = SeatingInfo("EA", null, "A2", "2", "Seat 12", "T1", "12", "Stand 1", "East"),
        isSelected = true,
        onSelectionChanged = {},
        modifier = Modifier.padding(
            LocalAppSizes.current.default
        ),
        showEventIcon = true,
        personalizationName = PersonalizationName("Max", "Mustermann"),
    )
}

/**
 * Wraps selectedTicketContent exactly as notSelectedTicketSurface wraps the unselected variant.
 */
internal val selectedTicketSurface: @Composable (() -> Unit) = {
    Surface (
        content = selectedTicketContent,
    )
}

/*
 * Draws one ticket row of a lazy list at a given index and passes the active flag as true to
 * DetailTicketView, with the same constructor and layout steps as EventDetailInactiveTicketItem.
 * invoke fetches the item and uses zero top padding for index 0 and the default size otherwise. It
 * formats an entrance time range in the event's zone when both exist, then combines horizontal and
 * top padding with item animation into the modifier.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dravirix.moa.addon.api.util.CustomTimeIntervalFormatter
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.walletui.ui.screens.eventdetail.models.TicketWithPassDescription
import com.dravirix.moa.walletui.ui.screens.eventdetail.views.DetailTicketView
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

class EventDetailTicketItem(
    private val items: List<TicketWithPassDescription>,
    private val event: LiveEvent?,
    private val tdlEventId: String,
    private val onTicketClicked: (String, Ticket) -> Unit,
    private val onTicketTransferClicked: (Ticket, TicketCTA) -> Unit,
    private val isLoggedIn: Boolean,
    private val timeslotFormatter: CustomTimeIntervalFormatter,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws, so invoke must only be called with positions of this
        // list.
        val ticketWithPassDescription = items[index]
        val defaultSize = LocalAppSizes.current.default
        // The first ticket gets no top spacing
        val top = remember(index) { if (index == 0) 0.dp else defaultSize }
        // Keyed on the ticket and event, so the text is recomputed when either of them
        // changes later.
        val timeslotText: String? = remember(ticketWithPassDescription.ticket, event) {
            val entranceTimes = ticketWithPassDescription.ticket.timeslotEntranceTimes
            val zoneId = event?.timeZone?.id
            // Both entrance times and a zone id are required; e.g. a null event yields a null
            // label even when the ticket has entrance times.
            if (entranceTimes != null && zoneId != null) {
                timeslotFormatter.formatTimeRange(entranceTimes.entranceStart, entranceTimes.entranceEnd, zoneId)
            } else {
                null
            }
        }
        // with(scope) brings the LazyItemScope receiver into scope, which animateItem needs.
        val modifier = with(scope) {
            Modifier
                .padding(horizontal = LocalAppSizes.current.default)
                .padding(top = top)
                .animateItem()
        }
        // The fourth argument (isActive) is true here, unlike EventDetailInactiveTicketItem.
        DetailTicketView(
            ticketWithPassDescription.ticket,
            ticketWithPassDescription.ticketInfoBasic,
            tdlEventId,
            true,
            onTicketClicked,
            onTicketTransferClicked,
            isLoggedIn,
            modifier,
            event?.defaultImageUrl,
            true,
            timeslotText,
        )
    }
}

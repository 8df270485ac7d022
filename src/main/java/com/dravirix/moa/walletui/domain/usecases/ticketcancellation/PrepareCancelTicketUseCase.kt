package com.dravirix.moa.walletui.domain.usecases.ticketcancellation

import com.dravirix.moa.core.api.common.OptionalServiceResult
import com.dravirix.moa.wallet.api.cancellation.CancellationService
import com.dravirix.moa.wallet.api.ticket.TicketService

/** The cancellation web shop's address for the chosen tickets of an event; null when there is none. */
class PrepareCancelTicketUseCase(
    private val cancellationService: CancellationService,
    private val ticketService: TicketService,
) {
    suspend fun call(tickets: List<String>, tdlEventId: String): String? {
        // Ids not found for this event are dropped. A result other than success gives null.
        val selected = tickets.mapNotNull { ticketService.getTicket(it, tdlEventId) }
        return (cancellationService.getCancellationURLForSelectedTickets(selected) as? OptionalServiceResult.Success)?.resultObject
    }
}

package com.dravirix.moa.walletui.ui.screens.ticket.tabs

/** Whether the ticket pages wait for their first tickets, have tickets, or lost all of them. */
sealed interface TicketsLoadingState {
    /**
     * Initial means nothing has arrived yet, unlike NoTickets, which means an empty list arrived.
     */
    data object Initial : TicketsLoadingState
    data object Tickets : TicketsLoadingState
    data object NoTickets : TicketsLoadingState
}

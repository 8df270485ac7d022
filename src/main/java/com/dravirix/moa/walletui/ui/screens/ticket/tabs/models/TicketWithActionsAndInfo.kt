package com.dravirix.moa.walletui.ui.screens.ticket.tabs.models

import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoExtended
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoMedium

/** A ticket page's ticket with the actions it offers and the information it shows. */
data class TicketWithActionsAndInfo(
    val ticket: Ticket,
    val ticketActions: List<TicketCTA>,
    val ticketInfoMedium: TicketInfoMedium?,
    val ticketInfoExtended: TicketInfoExtended?,
)

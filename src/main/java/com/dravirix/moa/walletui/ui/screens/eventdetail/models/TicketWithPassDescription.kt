package com.dravirix.moa.walletui.ui.screens.eventdetail.models

import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoBasic

/** A ticket of the event detail with the status and action its card shows. */
data class TicketWithPassDescription(
    val ticket: Ticket,
    val ticketInfoBasic: TicketInfoBasic?,
)

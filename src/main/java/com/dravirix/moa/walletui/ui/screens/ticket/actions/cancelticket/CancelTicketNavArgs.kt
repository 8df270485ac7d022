package com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket

/** The event whose tickets may be cancelled, and the ticket selected first, if any. */
data class CancelTicketNavArgs(
    val tdlEventId: String,
    val tdlTicketId: String? = null,
)

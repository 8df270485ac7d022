package com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket

/** The event whose tickets are to be cancelled, starting from one ticket when given. */
data class CancelTicketNavArgs(
    val tdlEventId: String,
    val tdlTicketId: String? = null,
)

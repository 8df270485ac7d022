package com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelforward

/** The forwarded ticket whose claim link is to be taken back. */
data class CancelForwardTicketNavArgs(
    val tdlTicketId: String,
    val tdlEventId: String,
)

package com.dravirix.moa.walletui.ui.screens.ticket.actions.forward

/** The ticket to forward. */
data class ForwardTicketNavArgs(
    val tdlEventId: String,
    val tdlTicketId: String,
    val isFromDeepLink: Boolean = false,
)

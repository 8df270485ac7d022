package com.dravirix.moa.walletui.ui.screens.ticket.actions.handback

/** The received ticket to hand back to its purchaser. */
data class HandBackTicketNavArgs(
    val tdlEventId: String,
    val tdlTicketId: String,
)

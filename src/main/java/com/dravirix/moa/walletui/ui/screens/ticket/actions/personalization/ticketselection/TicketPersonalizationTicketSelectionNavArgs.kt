package com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketselection

/** The event whose tickets may be personalized anew, the ticket chosen first and how many there are. */
data class TicketPersonalizationTicketSelectionNavArgs(
    val tdlTicketId: String,
    val tdlEventId: String,
    val maxAmount: Int,
)

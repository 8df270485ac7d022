package com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketselection

/** The tickets of the event to choose for a repersonalization, at most maxAmount, starting from one ticket. */
data class TicketPersonalizationTicketSelectionNavArgs(
    val tdlTicketId: String,
    val tdlEventId: String,
    val maxAmount: Int,
)

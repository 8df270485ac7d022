package com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization

/** The ticket to personalize anew. */
data class TicketPersonalizationScreenNavArgs(
    val tdlTicketId: String,
    val tdlEventId: String,
)

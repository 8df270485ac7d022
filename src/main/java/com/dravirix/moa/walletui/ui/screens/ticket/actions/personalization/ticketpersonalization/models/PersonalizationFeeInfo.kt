package com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization.models

/** What the new personalization costs: the total and the fee per ticket. */
data class PersonalizationFeeInfo(
    val totalPrice: Double,
    val feePerTicket: Double,
)

package com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket.models

/** A ticket offered for cancellation. */
data class CancelTicketInfo(
    val ticketId: String,
    val orderId: String?,
)

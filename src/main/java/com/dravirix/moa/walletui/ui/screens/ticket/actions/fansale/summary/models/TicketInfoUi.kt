package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models

import kotlinx.serialization.Serializable

/** The offered tickets' event and seats, as the offer's summary shows them. */
@Serializable
data class TicketInfoUi(
    val eventUrl: String?,
    val event: String?,
    val location: String?,
    val dateAndTime: String?,
    val numberOfTickets: Int?,
    val ticketDetails: List<String>,
)

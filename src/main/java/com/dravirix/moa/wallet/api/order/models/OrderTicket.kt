package com.dravirix.moa.wallet.api.order.models

import com.dravirix.moa.wallet.api.pass.models.PersonalizationData
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA

/**
 * A ticket as its order lists it (for tickets that are not delivered as passes).
 */
data class OrderTicket(
    val ticketState: OrderTicketState,
    val ticketType: OrderTicketType,
    val personalizationData: PersonalizationData? = null,
    val allowedActions: List<TicketCTA> = emptyList(),
    val eTicketDownloadUrls: ETicketDownloadUrls? = null,
    val ticketDirectUrl: String? = null,
    val resold: Boolean = false,
)

/** Where the e-ticket of an order ticket can be fetched. */
data class ETicketDownloadUrls(val htmlUrl: String?)

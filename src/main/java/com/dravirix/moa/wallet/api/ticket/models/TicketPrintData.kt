package com.dravirix.moa.wallet.api.ticket.models

/**
 * What the ticket prints: its seat and entrance, and further lines of data.
 */
data class TicketPrintData(
    val row: String? = null,
    val seat: String? = null,
    val area: String? = null,
    val entrance: String? = null,
    val auxiliary: List<TicketPrintAuxiliaryData> = emptyList(),
)

/** One further line of a ticket's print data: a text, an image or both, and a link; [relevance] picks its style. */
data class TicketPrintAuxiliaryData(
    val labelText: String?,
    val textValue: String?,
    val imageUrl: String? = null,
    val linkUrl: String? = null,
    val relevance: Int = 0,
)

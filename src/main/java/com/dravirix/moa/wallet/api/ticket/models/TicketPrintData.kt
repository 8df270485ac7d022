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

/** One further line of a ticket's print data. */
data class TicketPrintAuxiliaryData(val label: String?, val value: String?)

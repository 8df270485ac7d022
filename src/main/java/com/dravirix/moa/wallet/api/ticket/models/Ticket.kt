package com.dravirix.moa.wallet.api.ticket.models

import com.dravirix.moa.wallet.api.order.models.OrderTicket
import com.dravirix.moa.wallet.api.pass.models.PersonalizationData
import com.dravirix.moa.wallet.api.pass.models.TicketPass
import kotlin.time.Instant

/**
 * A ticket of a live event: its pass (when the ticket is delivered as a pass), its order ticket
 * (when it comes from an order), the print data and the personalization.
 */
data class Ticket(
    val tdlTicketId: String,
    val pass: TicketPass? = null,
    val orderTicket: OrderTicket? = null,
    val printData: TicketPrintData? = null,
    val personalizationData: PersonalizationData? = null,
    val timeslotEntranceTimes: TimeslotEntranceTimes? = null,
) {
    /** Delivered as a pass, the ticket is shown by its barcode in the app. */
    val isETicket: Boolean get() = pass != null
}

/** The entrance window of a ticket booked for a timeslot. */
data class TimeslotEntranceTimes(val entranceStart: Instant, val entranceEnd: Instant)

/**
 * A ticket counts as resold once its order reports it sold on the resale market.
 */
fun Ticket.isResold(): Boolean = orderTicket?.resold == true

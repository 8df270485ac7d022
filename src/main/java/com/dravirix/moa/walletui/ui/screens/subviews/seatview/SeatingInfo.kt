package com.dravirix.moa.walletui.ui.screens.subviews.seatview

import com.dravirix.moa.wallet.api.ticket.models.TicketPrintData

/** Where a ticket's seat is, as its print data names it. */
data class SeatingInfo(
    val area: String? = null,
    val entrance: String? = null,
    val row: String? = null,
    val seat: String? = null,
) {
    companion object {
        /**
         * A null print data gives every part null, so SeatView shows nothing.
         */
        fun fromPrintData(printData: TicketPrintData?) =
            SeatingInfo(area = printData?.area, entrance = printData?.entrance, row = printData?.row, seat = printData?.seat)
    }
}

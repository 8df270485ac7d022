package com.dravirix.moa.walletui.ui.screens.eventdetail.models

import com.dravirix.moa.wallet.api.ticket.models.DetailSubHeader
import com.dravirix.moa.wallet.api.ticket.models.TicketGroupingType

/** One group of the event's tickets (active, sold, ...) under its header. */
data class TicketGroupWithPassDetails(
    val groupType: TicketGroupingType,
    val detailSubHeader: DetailSubHeader,
    val ticketList: List<TicketWithPassDescription>,
)

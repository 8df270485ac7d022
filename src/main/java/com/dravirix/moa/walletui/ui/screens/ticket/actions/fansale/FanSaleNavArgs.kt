package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale

/** The event whose tickets are to be offered on the fan sale, starting from one ticket when given. */
data class FanSaleNavArgs(
    val tdlEventId: String,
    val tdlTicketId: String? = null,
)

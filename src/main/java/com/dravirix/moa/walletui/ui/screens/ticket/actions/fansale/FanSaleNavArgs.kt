package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale

/** The event whose tickets may be offered for resale, and the ticket chosen first, if any. */
data class FanSaleNavArgs(
    val tdlEventId: String,
    val tdlTicketId: String? = null,
)

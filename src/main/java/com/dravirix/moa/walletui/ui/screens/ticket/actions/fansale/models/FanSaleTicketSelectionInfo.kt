package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.models

import com.dravirix.moa.walletui.ui.screens.subviews.seatview.SeatingInfo

/** A ticket of the resale list: whether it is chosen, its seat and whether it may be offered. */
internal data class FanSaleTicketSelectionInfo(
    val ticketInfo: FanSaleTicketInfo,
    val isSelected: Boolean,
    val seatViewParams: SeatingInfo,
    val isEligibleForFanSale: Boolean,
)

package com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket.models

import com.dravirix.moa.walletui.ui.screens.subviews.seatview.SeatingInfo

/** A ticket of the cancellation list: whether its pass may be cancelled and whether it is chosen. */
data class CancelTicketSelectionInfo(
    val ticketInfo: CancelTicketInfo,
    val seatViewParams: SeatingInfo,
    val isSelectable: Boolean,
    val isSelected: Boolean,
)

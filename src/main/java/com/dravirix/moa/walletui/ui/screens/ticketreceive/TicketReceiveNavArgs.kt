package com.dravirix.moa.walletui.ui.screens.ticketreceive

import com.dravirix.moa.walletui.ui.screens.ticketreceive.models.TicketRedeemItem

/** The claim link's pass to receive. */
data class TicketReceiveNavArgs(val redeemItem: TicketRedeemItem)

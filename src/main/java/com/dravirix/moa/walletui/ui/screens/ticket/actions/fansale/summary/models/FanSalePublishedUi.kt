/*
 * Wraps the ticket details in a single kotlinx-serializable value with generated equality.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models

import kotlinx.serialization.Serializable

@Serializable
data class FanSalePublishedUi(
    val ticketInfo: TicketInfoUi,
)

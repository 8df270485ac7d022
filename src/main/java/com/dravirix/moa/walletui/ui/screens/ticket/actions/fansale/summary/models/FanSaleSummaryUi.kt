/*
 * Pairs ticket details with sale-proceeds details in one kotlinx-serializable value, and both are
 * required.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models

import kotlinx.serialization.Serializable

@Serializable
data class FanSaleSummaryUi(
    val ticketInfo: TicketInfoUi,
    val saleProceedsInfo: SaleProceedsInfoUi,
)

/*
 * Bundles the selected pass ids with the summary UI data that the fan sale summary screen receives
 * on navigation.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary

import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.FanSaleSummaryUi

data class FanSaleSummaryNavArgs(
    val passIdsNavArgs: PassIdsNavArgs,
    val summaryUi: FanSaleSummaryUi
)

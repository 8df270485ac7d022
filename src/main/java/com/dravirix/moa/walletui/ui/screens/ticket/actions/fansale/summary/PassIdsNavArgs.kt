/*
 * Holds the pass id list in a kotlinx-serializable class used inside FanSaleSummaryNavArgs.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary

import kotlinx.serialization.Serializable

@Serializable
data class PassIdsNavArgs(val passIds: List<String>)

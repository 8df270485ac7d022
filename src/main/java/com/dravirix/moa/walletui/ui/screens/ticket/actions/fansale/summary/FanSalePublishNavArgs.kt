/*
 * Wraps the published-offer UI data in a single value so it can be handed on as a navigation
 * argument.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary

import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.FanSalePublishedUi

data class FanSalePublishNavArgs(val fanSalePublishedUi: FanSalePublishedUi)

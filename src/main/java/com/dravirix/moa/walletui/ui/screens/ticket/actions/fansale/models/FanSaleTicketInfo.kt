/*
 * Carries one ticket chosen for fan sale: a required id plus optional order, pass and
 * personalization data.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.models

import com.dravirix.moa.wallet.api.pass.models.PersonalizationData

internal data class FanSaleTicketInfo(
    val ticketId: String,
    val passOrderId: String?,
    val passId: String?,
    val personalizationData: PersonalizationData?,
)

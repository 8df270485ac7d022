package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models

import kotlinx.serialization.Serializable

/**
 * What the offer brings the seller: the selling price, the fee, the credit note, where it is paid
 * out (the IBAN or card on file) and the selling period.
 */
@Serializable
data class SaleProceedsInfoUi(
    val sellingPrice: String?,
    val serviceFee: String?,
    val creditNoteAmount: String?,
    val payoutInfo: String?,
    val sellingStart: String?,
    val sellingEnd: String?,
    val deliveryMethod: String? = null,
    val ticketDetails: List<String>,
)

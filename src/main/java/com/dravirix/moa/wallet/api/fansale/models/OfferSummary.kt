package com.dravirix.moa.wallet.api.fansale.models

import kotlin.time.Instant

/**
 * A resale offer of passes: its sale period, prices and fees (in [currency]), and the payout
 * account.
 */
data class OfferSummary(
    val startDate: Instant,
    val endDate: Instant,
    val currency: String,
    val totalPrice: Double?,
    val serviceFeePercentage: Double?,
    val tickets: List<ResaleTicket>,
    val offerId: String?,
    val sellerCreditNoteSum: Double?,
    val sellerFeeSum: Double?,
    val paymentReference: ResalePaymentReference?,
)

/** One pass of a resale offer. */
data class ResaleTicket(
    val passId: String,
    val priceMoneyValue: Double?,
    val categoryName: String?,
    val ticketTypeName: String?,
    val sellerCreditNote: Double?,
    val sellerFeeMoneyValue: Double?,
    val generalAdmission: Boolean?,
    val seatId: String?,
)

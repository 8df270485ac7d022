/*
 * Serializable bodies of resale offer creation: a request that names passes, a prepare answer that
 * lists missing user or payout data along with a summary, and a create answer that carries only
 * the summary.
 */
package com.dravirix.moa.wallet.generated.resalecreation

import kotlinx.serialization.Serializable

/**
 * backUrl defaults to null, so it may be left out when encoding or decoding.
 */
@Serializable
data class ROOfferRequestDTO(val passIds: List<String>, val backUrl: String? = null)

/** The answer to preparing an offer: what the seller still has to provide, and the summary. */
@Serializable
data class ROPrepareOfferResponseDTO(
    val requiredActions: RORequiredActionsDTO,
    val offerSummary: ROOfferSummaryDTO,
    val paymentReference: ROPaymentReferenceDTO? = null,
)

/**
 * Both parts are optional; an absent part decodes as null.
 */
@Serializable
data class RORequiredActionsDTO(val userData: ROUserDataDTO? = null, val payoutData: ROPayoutDataDTO? = null)

/**
 * missing has no default and must be present in the JSON, while the URL may be absent.
 */
@Serializable
data class ROUserDataDTO(val missing: Boolean, val enterUserDataUrl: String? = null)

@Serializable
data class ROPayoutDataDTO(val missing: Boolean, val enterPayoutDataUrl: String? = null)

@Serializable
data class ROCreateOfferResponseDTO(val offerSummary: ROOfferSummaryDTO)

/** An offer's summary; the dates are ISO-8601 instants. */
@Serializable
data class ROOfferSummaryDTO(
    val id: String? = null,
    val startDate: String,
    val endDate: String,
    val currency: String,
    val totalPrice: Double? = null,
    val serviceFeePercentage: Double? = null,
    val sellerCreditNoteSum: Double? = null,
    val sellerFeeSum: Double? = null,
    val tickets: List<ROTicketDTO> = emptyList(),
)

/**
 * Only passId is required; every price and seat field may be absent and then decodes as null.
 */
@Serializable
data class ROTicketDTO(
    val passId: String,
    val sellingPrice: Double? = null,
    val categoryName: String? = null,
    val ticketTypeName: String? = null,
    val sellerCreditNote: Double? = null,
    val sellerFeeMoneyValue: Double? = null,
    val generalAdmission: Boolean? = null,
    val seatId: String? = null,
)

/**
 * Both fields are required, with no defaults.
 */
@Serializable
data class ROPaymentReferenceDTO(val accountNumber: String, val type: ROPaymentAccountTypeDTO)

@Serializable
enum class ROPaymentAccountTypeDTO { CREDIT_CARD, BANK_ACCOUNT }

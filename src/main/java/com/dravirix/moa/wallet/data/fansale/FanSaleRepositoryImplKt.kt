/*
 * Top-level mapping helpers convert the generated resale-creation DTOs into API models for
 * FanSaleRepositoryImpl, and the JvmName annotation fixes the JVM class name that holds them.
 * Timestamps are parsed separately by parseInstantOrError so the repository can turn a bad date
 * into a Result.failure. The parsed Instants are then handed to toOfferSummary, which also takes
 * the already mapped tickets and maps the optional payment reference.
 */
@file:JvmName("FanSaleRepositoryImplKt")

package com.dravirix.moa.wallet.data.fansale

import com.dravirix.moa.core.api.error.GeneralError
import com.dravirix.moa.wallet.api.fansale.models.OfferSummary
import com.dravirix.moa.wallet.api.fansale.models.ResalePaymentReference
import com.dravirix.moa.wallet.api.fansale.models.ResalePaymentReferenceType
import com.dravirix.moa.wallet.api.fansale.models.ResaleTicket
import com.dravirix.moa.wallet.generated.resalecreation.ROOfferSummaryDTO
import com.dravirix.moa.wallet.generated.resalecreation.ROPaymentAccountTypeDTO
import com.dravirix.moa.wallet.generated.resalecreation.ROPaymentReferenceDTO
import com.dravirix.moa.wallet.generated.resalecreation.ROTicketDTO
import kotlin.time.Instant

// 1. Safely wrap the stdlib Instant parsing, returning Result<Instant> and explicitly catching the exception
internal fun parseInstantOrError(dateString: String): Result<Instant> = try {
    // Instant.parse expects an ISO-8601 timestamp; any exception it throws is replaced by
    // GeneralError.InstantParseError, so the original message and cause are dropped.
    Result.success(Instant.parse(dateString))
} catch (e: Exception) {
    Result.failure(GeneralError.InstantParseError())
}

// 2. Map TicketDTO to API Ticket
internal fun ROTicketDTO.toResaleTicket() = ResaleTicket(
    passId = this.passId,
    priceMoneyValue = this.sellingPrice,
    categoryName = this.categoryName,
    ticketTypeName = this.ticketTypeName,
    sellerCreditNote = this.sellerCreditNote,
    sellerFeeMoneyValue = this.sellerFeeMoneyValue,
    generalAdmission = this.generalAdmission,
    seatId = this.seatId
)

// 3. Map OfferSummaryDTO to your API OfferSummary
internal fun ROOfferSummaryDTO.toOfferSummary(
    startDate: Instant,
    endDate: Instant,
    resaleTickets: List<ResaleTicket>,
    paymentReference: ROPaymentReferenceDTO? = null,
) = OfferSummary(
    startDate = startDate,
    endDate = endDate,
    currency = this.currency,
    totalPrice = this.totalPrice,
    serviceFeePercentage = this.serviceFeePercentage,
    tickets = resaleTickets,
    offerId = this.id,
    sellerCreditNoteSum = this.sellerCreditNoteSum,
    sellerFeeSum = this.sellerFeeSum,
    paymentReference = paymentReference?.toApiModel()
)

/**
 * The when has no else branch, so it must list every constant of ROPaymentAccountTypeDTO; adding a
 * constant there stops this from compiling until it gets a mapping here.
 */
private fun com.dravirix.moa.wallet.generated.resalecreation.ROPaymentReferenceDTO.toApiModel(): ResalePaymentReference = ResalePaymentReference(
    accountNumber = this.accountNumber,
    type = when (this.type) {
        ROPaymentAccountTypeDTO.CREDIT_CARD -> ResalePaymentReferenceType.CREDIT_CARD
        ROPaymentAccountTypeDTO.BANK_ACCOUNT -> ResalePaymentReferenceType.BANK_ACCOUNT
    }
)

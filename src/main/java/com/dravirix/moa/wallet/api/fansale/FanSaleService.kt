package com.dravirix.moa.wallet.api.fansale

import com.dravirix.moa.core.api.common.OptionalServiceResult
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.wallet.api.fansale.models.OfferCreationResult
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoWrapper
import kotlinx.coroutines.flow.Flow

/**
 * Interface responsible for managing FanSale-related data and behaviors.
 */
interface FanSaleService {

    /**
     * The entry point for starting fan-sale offer creation.
     * @param passIds The passes to offer.
     * @param backUrl The URL that the FanSale frontend will redirect to after some dialogs.
     */
    suspend fun prepareOfferCreation(
        passIds: List<String>,
        backUrl: String? = null,
    ): ServiceResult<OfferCreationResult.PrepareResult>

    /**
     * Requests the URL for editing the seller's payout data, needed when [prepareOfferCreation]
     * responded with missing payout or user data.
     * @param backUrl The URL that the FanSale frontend will redirect to after the data was updated, or null.
     * @return The redirecting URL if successful.
     */
    suspend fun requestPayoutEditUrl(backUrl: String? = null): ServiceResult<OfferCreationResult.PayoutUrlResult>

    /**
     * Completes the fan-sale offer creation for the given passes.
     * @param passIds The passes to offer.
     * @return Either a successful response with offer information or an error
     */
    suspend fun completeOfferCreation(passIds: List<String>): ServiceResult<OfferCreationResult.CompleteResult>

    /**
     * Completes the fan-sale offer creation for the given passes.
     */
    @Deprecated("backUrl is not needed for completeOfferCreation, use completeOfferCreation(passIds: List<String>) instead")
    suspend fun completeOfferCreation(passIds: List<String>, backUrl: String? = null): ServiceResult<OfferCreationResult.CompleteResult>

    /**
     * Emits whether the fan-sale feature is allowed for the given event [tdlEventId].
     */
    fun watchIsFanSaleAllowedForEvent(tdlEventId: String): Flow<Boolean>

    /**
     * Checks if the given ticket is eligible for fan-sale. However, this does not check that the feature is allowed for its event.
     * @param ticket The ticket to check.
     * @param orderId The ID of the associated order.
     * @return True if the ticket is eligible for fan-sale; false otherwise.
     */
    fun isTicketEligibleForFanSale(
        ticket: Ticket,
        orderId: String,
    ): Boolean

    /**
     * Returns information about the ongoing fan-sale status of the given ticket.
     * @param ticket The ticket to check.
     * @return A [TicketInfoWrapper] containing all associated ticket information and its fan-sale data.
     */
    fun getFanSaleStatusData(
        ticket: Ticket,
    ): TicketInfoWrapper

    /**
     * Builds a single FanSale URL covering all given tickets. The result is optional, so callers
     * must handle the case where no URL is available, for example when none of the tickets can be
     * offered. An empty list gives the service nothing to build a URL from, so callers should not
     * rely on getting one back.
     */
    suspend fun getFanSaleURLForSelectedTickets(
        tickets: List<Ticket>,
    ): OptionalServiceResult<String>

    /**
     * Returns the URL of the resale homepage.
     */
    suspend fun getFanSaleInfoUrl(): OptionalServiceResult<String>
}

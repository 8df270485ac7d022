/*
 * Implements the resale offer repository by calling the resale offer network API and turning its
 * DTO results into domain results. prepareOffer asks the backend to prepare an offer and reports
 * the first missing required action (user data, then payout data) or, if none is missing, a parsed
 * summary. completeOffer creates the offer, starts a content sync update and returns the summary.
 * Both parse the start and end timestamps through parseInstantOrError and map DTOs with the
 * helpers in FanSaleRepositoryImplKt. API and date parsing failures come back as Result.failure,
 * with GeneralError.Unknown used when no cause is available.
 */
package com.dravirix.moa.wallet.data.fansale

import com.dravirix.moa.core.api.error.GeneralError
import com.dravirix.moa.wallet.api.fansale.models.OfferCreationResult
import com.dravirix.moa.wallet.data.common.network.ResaleOfferAPI
import com.dravirix.moa.wallet.domain.fansale.FanSaleRepository
import com.dravirix.moa.wallet.domain.syncupdate.SyncUpdateRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Holds no mutable state; the sync repository is used only by completeOffer, and all network
 * access goes through resaleOfferAPI.
 */
class FanSaleRepositoryImpl(
    private val syncUpdateRepositoryImpl: SyncUpdateRepository,
    private val resaleOfferAPI: ResaleOfferAPI,
) : FanSaleRepository {

    override suspend fun prepareOffer(
        passIdList: List<String>,
        backUrl: String
    ): Result<OfferCreationResult.PrepareResult> {
        val result = resaleOfferAPI.prepareResaleOffer(
            passIdList = passIdList,
            backUrl = backUrl
        )

        if (result.isSuccess) {
            // A successful Result can still carry a null body, and that case is reported as
            // GeneralError.Unknown instead of going on.
            val responseDTO = result.getOrNull()
                ?: return Result.failure(GeneralError.Unknown())

            // User data is checked before payout data, so when both are missing only
            // MissingUserData is returned and the payout state is not reported.
            if (responseDTO.requiredActions.userData?.missing == true) {
                return Result.success(
                    value = OfferCreationResult.PrepareResult.MissingUserData(
                        customerDataUrl = responseDTO.requiredActions.userData.enterUserDataUrl ?: ""
                    )
                )
            }

            if (responseDTO.requiredActions.payoutData?.missing == true) {
                return Result.success(
                    value = OfferCreationResult.PrepareResult.MissingPayoutData(
                        payoutDataUrl = responseDTO.requiredActions.payoutData.enterPayoutDataUrl ?: ""
                    )
                )
            }

            // Reached only when no required action is missing; the summary's timestamps must parse
            // before the model is built.
            val offerSummaryDTO = responseDTO.offerSummary

            // Extract raw values from DTO
            val rawStartDate = offerSummaryDTO.startDate
            val rawEndDate = offerSummaryDTO.endDate

            // Catch throws and return as a clean Result.failure
            val startDateResult = parseInstantOrError(rawStartDate)
            // Returning on the first parse failure means an invalid start date hides any problem
            // with the end date.
            startDateResult.exceptionOrNull()?.let { return Result.failure(it) }

            val endDateResult = parseInstantOrError(rawEndDate)
            endDateResult.exceptionOrNull()?.let { return Result.failure(it) }

            // getOrThrow cannot throw here because both parse failures already returned above;
            // paymentReference is passed only on this prepare path.
            val offerSummaryModel = offerSummaryDTO.toOfferSummary(
                startDate = startDateResult.getOrThrow(),
                endDate = endDateResult.getOrThrow(),
                resaleTickets = offerSummaryDTO.tickets.map { it.toResaleTicket() },
                paymentReference = responseDTO.paymentReference,
            )

            // return success
            return Result.success(
                value = OfferCreationResult.PrepareResult.ShowSummary(
                    summary = offerSummaryModel
                )
            )
        } else {
            // error happens, return as failure
            val errorThrowable = result.exceptionOrNull() ?: GeneralError.Unknown()
            return Result.failure(errorThrowable)
        }
    }

    override suspend fun completeOffer(
        passIdList: List<String>,
    ): Result<OfferCreationResult.CompleteResult> {
        // coroutineScope provides the scope for the async below and does not return until that
        // child finishes, so the sync update runs alongside parsing and mapping but completes, or
        // propagates its failure, before this function returns.
        return coroutineScope {
            val result = resaleOfferAPI.createResaleOffer(
                passIdList = passIdList,
            )

            if (result.isSuccess) {
                val responseDTO = result.getOrNull()
                    ?: return@coroutineScope Result.failure(GeneralError.Unknown())

                // The sync update is started right after a successful create and before date
                // parsing, so it still runs even when the returned dates fail to parse.
                val offerSummaryDTO = responseDTO.offerSummary


                // send request for sync update in async way
                async { syncUpdateRepositoryImpl.updateContent() }


                // Extract raw values from DTO
                val rawStartDate = offerSummaryDTO.startDate
                val rawEndDate = offerSummaryDTO.endDate

                // Catch throws and return as a clean Result.failure
                val startDateResult = parseInstantOrError(rawStartDate)
                startDateResult.exceptionOrNull()?.let {
                    return@coroutineScope Result.failure(it)
                }

                val endDateResult = parseInstantOrError(rawEndDate)
                endDateResult.exceptionOrNull()?.let {
                    return@coroutineScope Result.failure(it)
                }

                // No paymentReference is passed, so the completed summary's payment reference is
                // null through the mapper's default.
                val offerSummaryModel = offerSummaryDTO.toOfferSummary(
                    startDate = startDateResult.getOrThrow(),
                    endDate = endDateResult.getOrThrow(),
                    resaleTickets = offerSummaryDTO.tickets.map { it.toResaleTicket() }
                )

                // return success
                return@coroutineScope Result.success(
                    value = OfferCreationResult.CompleteResult.Success(
                        summary = offerSummaryModel
                    )
                )
            } else {
                // error happens, return as failure
                val errorThrowable = result.exceptionOrNull() ?: GeneralError.Unknown()
                // Unlike the success path, this is the lambda's last expression, so it becomes the
                // coroutineScope result without a labelled return.
                Result.failure(errorThrowable)
            }
        }
    }

    override suspend fun requestPayoutEditUrl(backUrl: String): Result<OfferCreationResult.PayoutUrlResult> {

        // getOrElse returns from requestPayoutEditUrl directly with the API failure; a success
        // with a null body or a null URL falls through to GeneralError.Unknown.
        return resaleOfferAPI.requestPayoutDataUrl(
            backUrl = backUrl
        ).getOrElse { throwable ->
            return Result.failure(
                exception = throwable ?: GeneralError.Unknown()
            )
        }?.enterPayoutDataUrl?.let {
            Result.success(OfferCreationResult.PayoutUrlResult(it))
        } ?: Result.failure(GeneralError.Unknown())
    }

}

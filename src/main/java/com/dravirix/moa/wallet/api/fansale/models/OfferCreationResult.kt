package com.dravirix.moa.wallet.api.fansale.models

/**
 * Outcomes of the offer-creation steps. Each step has its own subtype, so a caller's when only has
 * to cover the results its own call can return.
 */
sealed interface OfferCreationResult {
    /**
     * Only ShowSummary means the offer can go ahead. The other two cases send the user to a web
     * page first, after which prepareOfferCreation has to be called again.
     */
    sealed interface PrepareResult : OfferCreationResult {
        /** The payout data of the seller needs to be filled or updated.
         * @param payoutDataUrl to call the web front-end.
         * */
        data class MissingPayoutData(
            val payoutDataUrl: String,
        ) : PrepareResult

        /**
         * The customer data is missing or invalid. customerDataUrl opens the web front-end where
         * the user can complete it.
         */
        data class MissingUserData(
            val customerDataUrl: String,
        ) : PrepareResult

        /**
         * prepareOfferCreation() was successful; the summary can be shown to the user.
         */
        data class ShowSummary(
            val summary: OfferSummary,
        ) : PrepareResult
    }

    /**
     * Success is the only case, but the sealed type leaves room for more results later.
     */
    sealed interface CompleteResult : OfferCreationResult {
        /** All good, the provided offer data can be used now. */
        data class Success(
            val summary: OfferSummary,
        ) : CompleteResult
    }

    /** Returned as result of requestPayoutEditUrl().
     *
     * @param url the redirecting URL.
     */
    data class PayoutUrlResult(val url: String) : OfferCreationResult
}

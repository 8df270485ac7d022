package com.dravirix.moa.wallet.api.fansale

import com.dravirix.moa.core.api.error.SDKException

/**
 * Errors that offer creation can fail with. The constructor is private, so only the four cases
 * declared here exist, and a when over them can be exhaustive. Each case is an SDKException, so it
 * can be thrown or carried in a failed result.
 */
sealed class ResaleOfferCreationError private constructor() : SDKException() {
    /** The pass is already offered for resale. */
    data object AlreadyOnResale : ResaleOfferCreationError()

    /** The customer data is missing or invalid. */
    data object InvalidCustomer : ResaleOfferCreationError()

    /** The pass is not sellable. */
    data object PassNotSellable : ResaleOfferCreationError()

    /** The pass belongs to an event that was already canceled. */
    data object EventCanceled : ResaleOfferCreationError()
}

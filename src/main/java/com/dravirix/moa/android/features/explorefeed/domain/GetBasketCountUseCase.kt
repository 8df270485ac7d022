package com.dravirix.moa.android.features.explorefeed.domain

/**
 * The number of tickets in the customer's basket; the app provides it.
 */
fun interface GetBasketCountUseCase {
    /**
     * Returns the count directly, without suspending.
     */
    fun call(): Int
}

/*
 * Pairs an amount with its currency, and only this module can construct one.
 */
package com.dravirix.moa.android.core.api.formatting.currency

data class Price internal constructor(
    val amount: Double,
    val currencyCode: CurrencyCode
)

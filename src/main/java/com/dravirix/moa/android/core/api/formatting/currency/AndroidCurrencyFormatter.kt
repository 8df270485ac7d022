package com.dravirix.moa.android.core.api.formatting.currency

/**
 * Display text for amounts; the currency comes from the caller or the user's language.
 */
interface AndroidCurrencyFormatter {
    /**
     * The amount with its currency, in the app's currency pattern.
     */
    fun currencyLongOrShort(amount: Double, currencySym: String): String

    /**
     * The amount in the currency of the user's language.
     */
    fun currencyLong(amount: Double): String
}

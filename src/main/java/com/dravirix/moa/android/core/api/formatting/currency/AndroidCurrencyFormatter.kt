package com.dravirix.moa.android.core.api.formatting.currency

interface AndroidCurrencyFormatter {
    /**
     * The amount with its currency, in the app's currency pattern.
     */
    fun currencyLongOrShort(amount: Double, currencySym: String): String
}

package com.dravirix.moa.android.core.api.formatting.currency

/**
 * An ISO 4217 currency code, e.g. "EUR".
 */
@JvmInline
value class CurrencyCode(val code: String)

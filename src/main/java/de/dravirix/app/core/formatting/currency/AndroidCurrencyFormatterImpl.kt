package de.dravirix.app.core.formatting.currency

import com.dravirix.moa.android.core.api.formatting.currency.AndroidCurrencyFormatter
import com.dravirix.moa.android.core.api.locale.LocaleProvider
import java.text.NumberFormat
import java.util.Currency

/** Amounts in the user's language, in the given currency or else in the one of the language's country. */
class AndroidCurrencyFormatterImpl(private val localeProvider: LocaleProvider) : AndroidCurrencyFormatter {
    override fun currencyLongOrShort(amount: Double, currencySym: String): String =
        NumberFormat.getCurrencyInstance(localeProvider.uiLocale)
            .apply { runCatching { Currency.getInstance(currencySym) }.getOrNull()?.let { currency = it } }
            .format(amount)

    /**
     * Always the currency of uiLocale's country, whatever currency the amount is in.
     */
    override fun currencyLong(amount: Double): String = NumberFormat.getCurrencyInstance(localeProvider.uiLocale).format(amount)
}

/*
 * Supplies the currency formatter to composables: from Koin at runtime, or a fixed German-locale
 * object in previews.
 */
package com.dravirix.moa.android.core.ui.formatting.currency

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import com.dravirix.moa.android.core.api.formatting.currency.AndroidCurrencyFormatter
import java.text.NumberFormat
import java.util.Locale
import org.koin.compose.koinInject

/** The app's [AndroidCurrencyFormatter]; previews, which have no Koin graph, format in euros. */
@Composable
fun rememberCurrencyFormatter(): AndroidCurrencyFormatter =
    if (LocalInspectionMode.current) remember { PreviewCurrencyFormatter } else koinInject()

private object PreviewCurrencyFormatter : AndroidCurrencyFormatter {
    // The German locale uses a decimal comma, so 12.5 with "EUR" gives "12,50 EUR".
    override fun currencyLongOrShort(amount: Double, currencySym: String) = "%.2f %s".format(Locale.GERMANY, amount, currencySym)
    // Formats with the German locale's currency, the euro, and that locale's placement of the
    // symbol.
    override fun currencyLong(amount: Double): String = NumberFormat.getCurrencyInstance(Locale.GERMANY).format(amount)
}

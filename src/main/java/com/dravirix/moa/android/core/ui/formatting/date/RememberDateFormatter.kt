/*
 * Supplies the date formatter that composables use to turn event instants, event series and
 * year-month values into display strings. At design time, detected through LocalInspectionMode, it
 * builds a local formatter that forwards each call to a CustomEventDateFormatter with fixed
 * patterns and the UI locale's language. At runtime it fetches the formatter bound in the current
 * Koin scope instead.
 */
package com.dravirix.moa.android.core.ui.formatting.date

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import com.dravirix.moa.addon.api.util.CustomEventDateFormatter
import com.dravirix.moa.android.core.api.common.of
import com.dravirix.moa.android.core.api.formatting.date.AndroidDateFormatter
import com.dravirix.moa.android.core.ui.locale.rememberLocaleProvider
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import java.time.YearMonth
import kotlin.time.Instant
import org.koin.compose.currentKoinScope

/**
 * Composable utility that provides an [AndroidDateFormatter].
 * In inspection mode a preview formatter is used that formats with the current UI locale.
 */
@Composable
fun rememberDateFormatter(): AndroidDateFormatter {
    // Taken before the branch so the preview object's methods read the UI locale each time they
    // are called, not a value copied when the object was built.
    val localeProvider = rememberLocaleProvider()

    return if (LocalInspectionMode.current) {
        object : AndroidDateFormatter {
            /**
             * Fixed patterns keep preview output the same on every device; only the language
             * passed with each call varies.
             */
            private val eventDateFormatter =
                CustomEventDateFormatter(
                    formatDateShort = "dd/MM/yyyy",
                    // e.g. 09/10/2025
                    formatDateLong = "EEEE, dd MMMM yyyy",
                    // e.g. Thursday, 09 October 2025
                    formatDateTimeLong = "EEEE, dd MMMM yyyy HH:mm:ss",
                    // Thursday, 09 October 2025 20:15:00
                    formatTimeShort = "HH:mm",
                    formatTimeLong = "HH:mm:ss",
                )

            /**
             * Only the language code of the UI locale is forwarded, so a locale such as en-GB
             * reaches the formatter as en.
             */
            override fun formatEventDate(
                startDate: Instant?,
                endDate: Instant?,
                timeZone: String?,
                timeslotStart: Instant?,
                timeslotEnd: Instant?,
                showTime: Boolean,
                showDate: Boolean,
            ): String? =
                eventDateFormatter.formatEventDate(
                    startDate = startDate,
                    endDate = endDate,
                    timeZone = timeZone,
                    timeslotStart = timeslotStart,
                    timeslotEnd = timeslotEnd,
                    showDate = showDate,
                    showTime = showTime,
                    localeIdentifier = localeProvider.uiLocale.language,
                )

            override fun formatEventSeries(
                firstDate: Instant?,
                lastDate: Instant?,
                timeZone: String?,
                showDate: Boolean,
            ): String? =
                eventDateFormatter.formatEventSeriesDates(
                    firstDate = firstDate,
                    lastDate = lastDate,
                    timeZone = timeZone,
                    showDate = showDate,
                    localeIdentifier = localeProvider.uiLocale.language,
                )

            override fun formatMonthYear(
                yearMonth: YearMonth,
                timeZone: String?,
            ): String? {
                // Without a time zone no month is resolved, so the preview returns null.
                val timeZone = timeZone ?: return null
                val uiLocale = localeProvider.uiLocale
                // The year and month number become an instant, e.g. October 2025 gives
                // Instant.of(2025, 10), and the formatter names the month of that instant in the
                // given zone.
                return eventDateFormatter.formatMonthName(
                    eventDate = Instant.of(yearMonth.year, yearMonth.monthValue),
                    timeZone = timeZone,
                    localeIdentifier = uiLocale.language,
                )
            }
        }
    } else {
        val scope = currentKoinScope()
        // Keyed on the scope, so the Koin lookup runs only when the scope changes and
        // recompositions get back the same instance.
        remember(scope) {
            scope.get<AndroidDateFormatter>()
        }
    }
}

/**
 * Design-time preview rendered inside [ArcTheme].
 */
@Preview(showBackground = true)
@Composable
fun DateFormatterPreview() {
    ArcTheme {
    }
}

/*
 * Adapts the shared event date formatter to the app's date formatting interface by adding the UI
 * locale's language code to each call. Every method reads the locale from the locale provider at
 * call time, so a locale change applies to the next format without rebuilding this object. Results
 * from the shared formatter are returned as they are.
 */
package de.dravirix.app.core.formatting.date

import com.dravirix.moa.addon.api.util.CustomEventDateFormatter
import com.dravirix.moa.android.core.api.common.of
import com.dravirix.moa.android.core.api.formatting.date.AndroidDateFormatter
import com.dravirix.moa.android.core.api.locale.LocaleProvider

import java.time.YearMonth
import java.util.Locale

import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * Opt-in is required because the method signatures use kotlin.time.Instant, which is marked
 * experimental.
 */
@OptIn(ExperimentalTime::class)
class AndroidDateFormatterImpl(
    private val eventDateFormatter: CustomEventDateFormatter,
    private val localeProviderImpl: LocaleProvider,
) : AndroidDateFormatter {
    /**
     * Formats the event date with the given dates time zone and locale
     */
    override fun formatEventDate(
        startDate: Instant?,
        endDate: Instant?,
        timeZone: String?,
        timeslotStart: Instant?,
        timeslotEnd: Instant?,
        showTime: Boolean,
        showDate: Boolean,
    ): String? {
        // Only the language part is forwarded, so a locale such as de-DE reaches the formatter as
        // "de" and the region is dropped.
        val locale = localeProviderImpl.uiLocale

        // Null dates and a null time zone are passed through unchanged, so how they are rendered
        // is up to the shared formatter.
        return eventDateFormatter.formatEventDate(
            startDate = startDate,
            endDate = endDate,
            timeZone = timeZone,
            timeslotStart = timeslotStart,
            timeslotEnd = timeslotEnd,
            showTime = showTime,
            showDate = showDate,
            localeIdentifier = locale.language,
        )
    }

    /**
     * Formats the series date from the given series dates time zone and locale
     */
    override fun formatEventSeries(
        firstDate: Instant?,
        lastDate: Instant?,
        timeZone: String?,
        showDate: Boolean,
    ): String? = eventDateFormatter
        .formatEventSeriesDates(
            firstDate = firstDate,
            lastDate = lastDate,
            timeZone = timeZone,
            showDate = showDate,
            localeIdentifier = localeProviderImpl.uiLocale.language,
        )

    /**
     * Formats the given date as month and year
     */
    override fun formatMonthYear(yearMonth: YearMonth, timeZone: String?): String? = timeZone?.let {
        // This runs only when timeZone is non-null. A null time zone makes the method return null
        // without calling the formatter.
        val locale = localeProviderImpl.uiLocale
        // Builds an Instant from the year and month through the of helper, then asks for its month
        // name in the given zone and language.
        eventDateFormatter.formatMonthName(
            eventDate = Instant.of(
                year = yearMonth.year,
                month = yearMonth.monthValue,
            ),
            timeZone = it,
            localeIdentifier = locale.language,
        )
    }
}

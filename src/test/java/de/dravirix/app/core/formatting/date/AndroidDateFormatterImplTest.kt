/*
 * Builds AndroidDateFormatterImpl with fixed date patterns and a LocaleProvider pinned to Germany,
 * then checks the text for an event with a timeslot, an event with an end date, an event series
 * and a month. Inputs are UTC instants converted to Europe/Berlin: in October 2025 that zone is
 * UTC+2, so 18:00Z reads 20:00, while in late December it is UTC+1.
 */
package de.dravirix.app.core.formatting.date

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dravirix.moa.addon.api.util.CustomEventDateFormatter
import com.dravirix.moa.android.core.api.locale.LocaleProvider
import java.time.YearMonth
import java.util.Locale
import kotlin.time.Instant
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AndroidDateFormatterImplTest {

    /**
     * formatDateShort serves series ranges, formatDateLong the date line above a timeslot, and
     * formatDateTimeLong both ends of a dated event.
     */
    private val formatter = AndroidDateFormatterImpl(
        eventDateFormatter = CustomEventDateFormatter(
            formatDateShort = "dd.MM.yyyy",
            formatDateLong = "EEEE, dd. MMMM yyyy",
            formatDateTimeLong = "EEEE, dd. MMMM yyyy HH:mm",
            formatTimeShort = "HH:mm",
            formatTimeLong = "dd.MM. HH:mm",
        ),
        localeProviderImpl = object : LocaleProvider {
            override val uiLocale: Locale = Locale.GERMANY
            // The flow repeats the same fixed locale, so the day and month names come out in
            // German.
            override fun watchUiLocale() = flowOf(uiLocale)
        },
    )

    @Test
    fun datesAreFormattedInTheEventsZoneAndTheUiLanguage() {
        val berlin = "Europe/Berlin"

        // With a timeslot, the long date is followed by a line break and the slot's times:
        // 18:00Z–20:30Z gives 20:00 - 22:30. The null end date is ignored.
        assertEquals(
            "Donnerstag, 09. Oktober 2025\n20:00 - 22:30",
            formatter.formatEventDate(
                startDate = Instant.parse("2025-10-09T18:00:00Z"),
                endDate = null,
                timeZone = berlin,
                timeslotStart = Instant.parse("2025-10-09T18:00:00Z"),
                timeslotEnd = Instant.parse("2025-10-09T20:30:00Z"),
                showTime = true,
            ),
        )
        // Without a timeslot, both ends use the date-time pattern joined by " - ". 16:00Z on 12
        // October is 18:00 Berlin time.
        assertEquals(
            "Freitag, 10. Oktober 2025 20:00 - Sonntag, 12. Oktober 2025 18:00",
            formatter.formatEventDate(
                startDate = Instant.parse("2025-10-10T18:00:00Z"),
                endDate = Instant.parse("2025-10-12T16:00:00Z"),
                timeZone = berlin,
                timeslotStart = null,
                timeslotEnd = null,
                showTime = true,
            ),
        )
        // A series shows short dates only. 12:00Z on 31 December is 13:00 in Berlin, still the
        // same day.
        assertEquals(
            "09.10.2025 - 31.12.2025",
            formatter.formatEventSeries(Instant.parse("2025-10-09T18:00:00Z"), Instant.parse("2025-12-31T12:00:00Z"), berlin),
        )
        // None of the given patterns has a bare month and year, so this text comes from the
        // formatter's own pattern in the German locale.
        assertEquals("Oktober 2025", formatter.formatMonthYear(YearMonth.of(2025, 10), berlin))
    }
}

package com.dravirix.moa.android.core.api.formatting.date

import java.time.YearMonth
import kotlin.time.Instant

/**
 * Every method takes the time zone as a String, and output is rendered in that zone, not the
 * device default.
 */
interface AndroidDateFormatter {

    /**
     * Formats the date of an event for the event detail page.
     *
     * For regular events, takes the start and end date of the event.
     * For timeslot events, takes the first and last timeslot start and end date.
     *
     * @param showDate: By default the date is displayed together with the time.
     *      When set to false the date won't be displayed and only the time will.
     */
    fun formatEventDate(
        startDate: Instant?,
        endDate: Instant?,
        timeZone: String?,
        timeslotStart: Instant?,
        timeslotEnd: Instant?,
        showTime: Boolean,
        showDate: Boolean = true
    ): String?

    /**
     * Returns a date string grouping the range from the first to the last date of an event series.
     */
    fun formatEventSeries(
        firstDate: Instant?,
        lastDate: Instant?,
        timeZone: String?,
        showDate: Boolean = true
    ): String?

    /**
     * Formats a YearMonth into a string.
     */
    fun formatMonthYear(
        yearMonth: YearMonth,
        timeZone: String?
    ): String?
}

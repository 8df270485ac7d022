package com.dravirix.moa.addon.api.util

import co.touchlab.kermit.Logger

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

import kotlin.time.Instant
import kotlin.time.toJavaInstant

/**
 * Formats dates for event and event series representations.
 * The class is kept thread safe.
 */
class CustomEventDateFormatter(
    private val formatDateShort: String,
    private val formatDateLong: String,
    private val formatDateTimeLong: String,
    private val formatTimeShort: String,
    private val formatTimeLong: String,
) {

    /**
     * Formats an event date based on start date, end date and timeslot information.
     *
     * The format will be one of the following:
     * * EventStartDate :: No end date or event shorter than 24 hours
     * * EventStartDate - EventEndDate :: No timeslot and event lasting at least 24 hours
     * * EventStartDate + new line + EventTimeslotStart - EventTimeslotEnd :: Timeslot start and end given
     *
     * @param startDate start date of event or timeslot
     * @param endDate end date of event or null if no end date provided
     * @param timeZone the time zone used for calculation and formatting (usually IANA code)
     * @param timeslotStart start of timeslot or null if event is single day event
     * @param timeslotEnd end of timeslot or null if event is single day event
     * @param showDate the flag that indicates a date with weekday info should be shown
     * @param showTime the flag that indicates a time info should be shown
     * @param localeIdentifier locale identifier expression for formatting
     * @return location independent formatted date of event
     */
    @Synchronized
    fun formatEventDate(
        startDate: Instant?,
        endDate: Instant?,
        timeZone: String?,
        timeslotStart: Instant?,
        timeslotEnd: Instant?,
        showDate: Boolean,
        showTime: Boolean,
        localeIdentifier: String
    ): String? {
        // The locale is built before the null check; a language-only identifier such as "de" gives
        // a locale with no country.
        val locale = Locale(localeIdentifier)
        if (!showDate || startDate == null || timeZone == null) {
            // Without even the most fundamental information we can't go on
            return null
        }
        // ZoneId.of throws for an unknown or malformed zone id, so a bad timeZone raises an
        // exception instead of returning null.
        val zoneId = ZoneId.of(timeZone)
        val eventStart = LocalDateTime.ofInstant(startDate.toJavaInstant(), zoneId)
        // The timeslot branch needs both ends; with only one of them it falls through to the
        // start/end date format instead.
        if (timeslotStart != null && timeslotEnd != null) {
            val singleDayTimeslotFormatter = timeslotFormatter()
            // The timeslot gets the raw zone string, whereas the date line uses the already parsed
            // zoneId.
            val timeslot = singleDayTimeslotFormatter.formatTimeRange(timeslotStart, timeslotEnd, timeZone)
            return arrayOf(
                dateWithWeekdayFormatter(zoneId, locale).format(eventStart),
                timeslot
            ).joinToString("\n")
        } else {
            // showTime only chooses between the date-time pattern and the date-with-weekday
            // pattern; it has no effect when a timeslot is given.
            val eventStartMessage = if (showTime) {
                dateTimeFormatter(zoneId, locale).format(eventStart)
            } else {
                dateWithWeekdayFormatter(zoneId, locale).format(eventStart)
            }

            if (endDate == null) {
                return eventStartMessage
            }
            // Whole hours, rounded toward zero: a span of 23 hours 59 minutes gives 23, so only
            // spans of 24 full hours or more get an end date.
            val hoursLength = (endDate.epochSeconds - startDate.epochSeconds) / 3600

            // Events shorter than a day show only their start, even when an end date exists.
            if (hoursLength < 24) {
                return eventStartMessage
            }
            val eventEnd = LocalDateTime.ofInstant(endDate.toJavaInstant(), zoneId)
            val eventEndMessage = if (showTime) {
                dateTimeFormatter(zoneId, locale).format(eventEnd)
            } else {
                dateWithWeekdayFormatter(zoneId, locale).format(eventEnd)
            }
            return listOf(eventStartMessage, eventEndMessage).joinToString(" - ")
        }
    }

    /**
     * Formats an event series date based on start and end dates.
     *
     * The format will be one of the following:
     * * FirstDate :: FirstDate = LastDate or no LastDate
     * * FirstDate - LastDate
     *
     * @param firstDate the start date of the event series
     * @param lastDate the end date of the event series
     * @param timeZone the time zone used for calculation and formatting (usually IANA code)
     * @param showDate the flag that indicates a date should be shown
     * @param localeIdentifier locale identifier expression for formatting
     * @return location independent formatted date of event
     */
    @Synchronized
    fun formatEventSeriesDates(
        firstDate: Instant?,
        lastDate: Instant?,
        timeZone: String?,
        showDate: Boolean,
        localeIdentifier: String
    ): String? {
        // formatEventSeriesDates never uses showTime; series are always shown with the short date
        // pattern.
        val locale = Locale(localeIdentifier)
        if (!showDate || firstDate == null || timeZone == null) {
            // Without even the most fundamental information we can't go on
            return null
        }
        val zoneId = ZoneId.of(timeZone)
        val startDate = LocalDateTime.ofInstant(firstDate.toJavaInstant(), zoneId)
        val startDateMessage = dateShortFormatter(zoneId, locale).format(startDate)
        if (lastDate == null) {
            Logger.d { "formatted no end" }
            return startDateMessage
        }
        val endDate = LocalDateTime.ofInstant(lastDate.toJavaInstant(), zoneId)
        val endDateMessage = dateShortFormatter(zoneId, locale).format(endDate)
        // Dates are compared after formatting, so two instants on the same day in the short
        // pattern collapse to one date, e.g. 10:00 and 22:00 on the same day.
        if (startDateMessage == endDateMessage) {
            return startDateMessage
        }
        return listOf(startDateMessage, endDateMessage).joinToString(" - ")
    }

    /**
     * Creates a DateFormatter that displays the month name in local language and year.
     * return date string without day information
     */
    @Synchronized
    fun formatMonthName(eventDate: Instant, timeZone: String, localeIdentifier: String): String {
        // "LLLL" is the standalone month name, which some languages spell differently from the
        // month inside a full date.
        val formatter = DateTimeFormatter.ofPattern(
            "LLLL yyyy",
            Locale(localeIdentifier)
        ).withZone(ZoneId.of(timeZone))
        // Converting to LocalDateTime in the zone first means the month and year follow local
        // time: an instant late on the last day of a month in UTC can already be in the next month
        // in a zone ahead of UTC.
        return formatter.format(LocalDateTime.ofInstant(eventDate.toJavaInstant(), ZoneId.of(timeZone)))
    }

    /**
     * Creates a DateFormatter for the short date pattern in the given zone and locale.
     * returns DateFormatter template
     */
    private fun dateShortFormatter(zoneId: ZoneId, locale: Locale): DateTimeFormatter {
        return DateTimeFormatter.ofPattern(formatDateShort, locale).withZone(zoneId)
    }

    /**
     * Creates a DateFormatter for the long date-time pattern in the given zone and locale.
     * returns DateFormatter template
     */
    private fun dateTimeFormatter(zoneId: ZoneId, locale: Locale): DateTimeFormatter {
        return DateTimeFormatter.ofPattern(formatDateTimeLong, locale).withZone(zoneId)
    }

    /**
     * Uses the long date pattern; the event formatter uses it for date lines that show the
     * weekday.
     */
    private fun dateWithWeekdayFormatter(zoneId: ZoneId, locale: Locale): DateTimeFormatter {
        return DateTimeFormatter.ofPattern(formatDateLong, locale).withZone(zoneId)
    }

    /**
     * A new interval formatter is made on every call, so no formatter state is shared between
     * calls.
     */
    private fun timeslotFormatter(): CustomTimeIntervalFormatter {
        return CustomTimeIntervalFormatter(formatTimeShort, formatTimeLong)
    }
}

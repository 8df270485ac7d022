package com.dravirix.moa.addon.api.util

import com.dravirix.moa.android.core.api.formatting.time.AndroidTimeFormatter
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.time.Instant
import kotlin.time.toJavaInstant

/**
 * Formats a time range as "start - end": both times with [sameDayPattern] when they fall on one
 * day in the given zone, else both with [differentDayPattern].
 */
class CustomTimeIntervalFormatter(
    private val sameDayPattern: String,
    private val differentDayPattern: String,
) : AndroidTimeFormatter {

    override fun formatTimeRange(start: Instant, end: Instant, timeZone: String): String {
        // An unknown zone id throws here, before anything is formatted.
        val zoneId = ZoneId.of(timeZone)
        val startTime = LocalDateTime.ofInstant(start.toJavaInstant(), zoneId)
        val endTime = LocalDateTime.ofInstant(end.toJavaInstant(), zoneId)
        // Days are compared in the given zone, not in UTC. For example, 23:00 and 01:00 UTC fall
        // on one day in a zone five hours behind UTC, so both get sameDayPattern.
        val pattern = if (startTime.toLocalDate() == endTime.toLocalDate()) sameDayPattern else differentDayPattern
        val formatter = DateTimeFormatter.ofPattern(pattern)
        return "${formatter.format(startTime)} - ${formatter.format(endTime)}"
    }
}

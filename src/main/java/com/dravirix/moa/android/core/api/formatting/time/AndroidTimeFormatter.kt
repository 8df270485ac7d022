package com.dravirix.moa.android.core.api.formatting.time

import kotlin.time.Instant

/**
 * Display text for a time range, computed in the given zone.
 */
interface AndroidTimeFormatter {
    /**
     * The range from [fromDate] to [toDate] in the time zone [timeZone] (an IANA id).
     */
    fun formatTimeRange(fromDate: Instant, toDate: Instant, timeZone: String): String
}

package com.dravirix.moa.wallet.api.liveevent.models

import kotlin.time.Instant

/** A calendar entry for an event. */
data class CalendarShareData(
    val title: String,
    val location: String,
    val deepLink: String,
    val startDate: Instant?,
    val endDate: Instant?,
)

/** What sharing an event hands to the system's share sheet. */
data class NativeShareData(val eventTitle: String, val deepLink: String)

/** The number of days until the next future event starts. */
data class NextEventInfo(val daysUntilNextEvent: Int)

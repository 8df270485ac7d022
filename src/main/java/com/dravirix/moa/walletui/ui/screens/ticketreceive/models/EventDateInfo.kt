package com.dravirix.moa.walletui.ui.screens.ticketreceive.models

import kotlin.time.Instant
import kotlinx.datetime.TimeZone

/** When the received ticket's event takes place, in the event's time zone. */
data class EventDateInfo(
    val eventStartDate: Instant?,
    val eventStartDateText: String?,
    val eventEndDate: Instant?,
    val eventEndDateText: String?,
    val showEventTime: Boolean,
    val usedTimeZone: TimeZone,
)

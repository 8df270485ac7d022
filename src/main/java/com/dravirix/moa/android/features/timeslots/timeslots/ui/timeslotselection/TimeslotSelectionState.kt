package com.dravirix.moa.android.features.timeslots.timeslots.ui.timeslotselection

import kotlin.time.Instant

/** A timeslot or flex ticket of the selected event, its times shown in [timeZone]. */
data class TimeslotUiModel(
    val id: String,
    val startTime: Instant,
    val endTime: Instant,
    val isAvailable: Boolean,
    val offeringId: String,
    val timeZone: String,
)

/** The picked timeslot or flex ticket. */
data class TimeslotSelectionState(val timeslot: TimeslotUiModel? = null)

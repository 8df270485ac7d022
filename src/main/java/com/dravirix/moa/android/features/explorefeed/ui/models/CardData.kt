package com.dravirix.moa.android.features.explorefeed.ui.models

import kotlin.time.Instant
import kotlinx.datetime.TimeZone

/**
 * All fields default, so an empty card needs no arguments; null dates and time zone mean unset.
 */
data class CardData(
    val title: String = "",
    val imageUrl: String = "",
    val eventSeries: String = "",
    val numEvents: Int = 0,
    val dateStart: Instant? = null,
    val dateEnd: Instant? = null,
    val timeZone: TimeZone? = null,
    val rating: Double = 0.0,
    val numRatings: Int = 0,
    val city: String = "",
    val venue: String = ""
)

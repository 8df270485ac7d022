/*
 * Holds the values a card shows; every property has a default, so callers may pass only some.
 */
package com.dravirix.moa.android.features.explorefeed.ui.models

import kotlin.time.Instant
import kotlinx.datetime.TimeZone

/**
 * The two instants and the time zone default to null.
 */
data class CardData(
    val title: String = "",
    val imageUrl: String = "",
    val eventSeries: String = "",
    val eventListCount: Int = 0,
    val startDateTime: Instant? = null,
    val endDateTime: Instant? = null,
    val timeZone: TimeZone? = null,
    val rating: Double = 0.0,
    val ratingCount: Int = 0,
    val location: String = "",
    val venue: String = ""
)

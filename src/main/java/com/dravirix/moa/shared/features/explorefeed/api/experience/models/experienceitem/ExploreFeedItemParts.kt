package com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem

import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.serialization.Serializable

/** The item's images in each format. */
@Serializable
data class ExploreFeedArtwork(
    val banner: ExploreFeedImage? = null,
    val landscape: ExploreFeedImage? = null,
    val portrait: ExploreFeedImage? = null,
    val square: ExploreFeedImage? = null,
)

/**
 * highResolution may be missing even when the image object itself is present.
 */
@Serializable
data class ExploreFeedImage(val highResolution: String? = null)

/**
 * average and count arrive independently, so either may be missing.
 */
@Serializable
data class ExploreFeedRating(val average: Double? = null, val count: Int? = null)

/** An entity an item refers to by name, such as its venue or city. */
@Serializable
data class ExploreFeedReference(val id: String? = null, val name: String? = null)

/**
 * An artist reference requires an id, unlike ExploreFeedReference, where both fields are optional.
 */
@Serializable
data class ExploreFeedArtistReference(val id: String, val rating: ExploreFeedRating? = null)

/** When the event or series takes place, in the time zone of its venue. */
@OptIn(ExperimentalTime::class)
@Serializable
data class ExploreFeedDateInfo(
    val start: Instant? = null,
    val end: Instant? = null,
    val timeZone: TimeZone? = null,
)

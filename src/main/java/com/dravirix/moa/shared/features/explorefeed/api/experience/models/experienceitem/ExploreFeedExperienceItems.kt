/*
 * Models the entries of a swim lane for kotlinx.serialization. The sealed interface is decoded
 * polymorphically: the discriminator value, which is each class's SerialName, picks the data
 * class. The like and bookmark interfaces are separate plain interfaces that only require an id
 * and a title.
 */
package com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One entry of a swim lane; the server names its kind in "type".
 */
@Serializable
sealed interface ExploreFeedExperienceItem {
    /**
     * Every item kind must carry an id to decode.
     */
    val id: String
}

/** An item the user can like. */
interface ExploreFeedLikeableItem {
    val id: String
    val title: String
}

/** An item the user can bookmark. */
interface ExploreFeedBookmarkableItem {
    val id: String
    val title: String
}

/**
 * Selected by "artist". The name is required, while artwork and rating may be absent.
 */
@Serializable
@SerialName("artist")
data class ExploreFeedArtistItem(
    override val id: String,
    val name: String,
    val artwork: ExploreFeedArtwork? = null,
    val rating: ExploreFeedRating? = null,
) : ExploreFeedExperienceItem

/**
 * Every field except id has a default, so a sparse event still decodes. Its target is chosen by
 * the target's own discriminator.
 */
@Serializable
@SerialName("event")
data class ExploreFeedEventItem(
    override val id: String,
    val name: String? = null,
    val artwork: ExploreFeedArtwork? = null,
    val artist: ExploreFeedArtistReference? = null,
    val eventSeries: ExploreFeedReference? = null,
    val venue: ExploreFeedReference? = null,
    val city: ExploreFeedReference? = null,
    val dateInfo: ExploreFeedDateInfo? = null,
    val target: ExploreFeedEventTarget? = null,
) : ExploreFeedExperienceItem

/**
 * Unlike event items, a series must have a name to decode.
 */
@Serializable
@SerialName("eventSeries")
data class ExploreFeedEventSeriesItem(
    override val id: String,
    val name: String,
    val artwork: ExploreFeedArtwork? = null,
    val artist: ExploreFeedArtistReference? = null,
    val eventCount: Int? = null,
    val dateInfo: ExploreFeedDateInfo? = null,
    val target: ExploreFeedEventSeriesTarget? = null,
) : ExploreFeedExperienceItem

@Serializable
@SerialName("venue")
data class ExploreFeedVenueItem(
    override val id: String,
    val name: String,
    val artwork: ExploreFeedArtwork? = null,
    val rating: ExploreFeedRating? = null,
    val city: ExploreFeedReference? = null,
) : ExploreFeedExperienceItem

/**
 * The smallest named kind: an id, a required name and optional artwork.
 */
@Serializable
@SerialName("city")
data class ExploreFeedCityItem(
    override val id: String,
    val name: String,
    val artwork: ExploreFeedArtwork? = null,
) : ExploreFeedExperienceItem

/**
 * target has no default, so a campaign without a target fails to decode, even though the heading
 * and artwork may be missing.
 */
@Serializable
@SerialName("campaign")
data class ExploreFeedCampaignItem(
    override val id: String,
    val heading: String? = null,
    val artwork: ExploreFeedArtwork? = null,
    val target: ExploreFeedCampaignTarget,
) : ExploreFeedExperienceItem

/**
 * Carries only an id and an optional title.
 */
@Serializable
@SerialName("message")
data class ExploreFeedMessageItem(
    override val id: String,
    val title: String? = null,
) : ExploreFeedExperienceItem

/** A recommended item; tracked as an item list entry, not as a promotion. */
@Serializable
@SerialName("teaser")
data class ExploreFeedTeaserItem(
    override val id: String,
    val teaserId: String,
    val teaserName: String,
    val artist: ExploreFeedArtistReference? = null,
) : ExploreFeedExperienceItem

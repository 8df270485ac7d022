/*
 * Defines what campaign, event and event series items point to, as three sealed interfaces, each
 * decoded by its own discriminator value. Because each interface is decoded separately, a value
 * such as "event" or "eventSeries" can also name an item kind without clashing.
 */
package com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Where a campaign leads. */
@Serializable
sealed interface ExploreFeedCampaignTarget

@Serializable
@SerialName("external")
data class ExploreFeedCampaignTargetExternal(val url: String) : ExploreFeedCampaignTarget

@Serializable
@SerialName("deepLink")
data class ExploreFeedCampaignTargetDeepLink(val url: String) : ExploreFeedCampaignTarget

/**
 * The promo target carries no id or URL; its query parameters may be absent.
 */
@Serializable
@SerialName("promo")
data class ExploreFeedCampaignTargetPromo(
    val additionalQueryParameters: Map<String, String>? = null,
) : ExploreFeedCampaignTarget

@Serializable
@SerialName("seasonal")
data class ExploreFeedCampaignTargetSeasonal(val id: String) : ExploreFeedCampaignTarget

/**
 * A data object with no fields, so only the discriminator is read.
 */
@Serializable
@SerialName("newsPage")
data object ExploreFeedCampaignTargetNewsPage : ExploreFeedCampaignTarget

/** Which event page an event item opens. */
@Serializable
sealed interface ExploreFeedEventTarget

@Serializable
@SerialName("event")
data class ExploreFeedMOAEventTarget(val id: String) : ExploreFeedEventTarget

/**
 * additionalQueryParameters maps names to values and may be absent, unlike in the plain event
 * target, which has none.
 */
@Serializable
@SerialName("eventPromo")
data class ExploreFeedMOAEventPromoTarget(
    val id: String,
    val additionalQueryParameters: Map<String, String>? = null,
) : ExploreFeedEventTarget

/** Which event series page an event series item opens. */
@Serializable
sealed interface ExploreFeedEventSeriesTarget

@Serializable
@SerialName("eventSeries")
data class ExploreFeedMOAEventSeriesTarget(
    val id: String,
    val additionalQueryParameters: Map<String, String>? = null,
) : ExploreFeedEventSeriesTarget

/**
 * Unlike the other two series targets, this one carries only an id and no extra parameters.
 */
@Serializable
@SerialName("eventSeriesPromoOnly")
data class ExploreFeedMOAEventSeriesPromoOnlyTarget(val id: String) : ExploreFeedEventSeriesTarget

@Serializable
@SerialName("eventSeriesPromo")
data class ExploreFeedMOAEventSeriesPromoTarget(
    val id: String,
    val additionalQueryParameters: Map<String, String>? = null,
) : ExploreFeedEventSeriesTarget

/*
 * Models a swim lane: its tracking metadata, the layout and URL its items are fetched with, and
 * optional details with a see-more target. A layout type maps to a tracking name by lowercasing,
 * for example PORTRAIT_2_ROWS_SWIPER_S gives "portrait_2_rows_swiper_s".
 */
package com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane

import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.ExploreFeedSwimTarget
import kotlinx.serialization.Serializable

/**
 * A lane of experience items; its items are fetched from [ExploreFeedSwimlaneContents.url].
 */
@Serializable
data class ExploreFeedSwimlane(
    val id: String,
    val metadata: ExploreFeedSwimlaneMetadata,
    val contents: ExploreFeedSwimlaneContents,
    val details: ExploreFeedSwimlaneDetails? = null,
) {
    /**
     * False when the details or their target is missing. A true result still allows the target's
     * url to be null.
     */
    val hasValidTarget: Boolean get() = details?.target != null
}

@Serializable
data class ExploreFeedSwimlaneMetadata(
    val trackingId: String,
    val datasource: ExploreFeedSwimlaneDatasource,
)

/** Where the lane's items come from; [stringValue] is sent as the teaser type. */
enum class ExploreFeedSwimlaneDatasource(val stringValue: String) {
    /**
     * Serialized by constant name; stringValue is a separate lowercase string used outside
     * decoding.
     */
    EDITORIAL("editorial"),
    RECOMMENDATION("recommendation"),
}

/**
 * Both the layout and the url are required, so a lane without either fails to decode.
 */
@Serializable
data class ExploreFeedSwimlaneContents(
    val layout: ExploreFeedSwimlaneContentsLayout,
    val url: String,
)

@Serializable
data class ExploreFeedSwimlaneContentsLayout(val layoutType: ExploreFeedSwimLaneContentsLayoutType)

/**
 * Every detail field is optional, and the whole block may be absent from the lane.
 */
@Serializable
data class ExploreFeedSwimlaneDetails(
    val headline: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val target: ExploreFeedSwimTarget? = null,
)

enum class ExploreFeedSwimLaneContentsLayoutType {
    PORTRAIT_1_ROW_SWIPER_M,
    PORTRAIT_2_ROWS_SWIPER_S,
    PORTRAIT_2_ROWS_BOOKMARK_SWIPER_S,
    LANDSCAPE_2_ROWS_SWIPER_XS,
    LANDSCAPE_2_ROWS_BOOKMARK_SWIPER_XS,
    LANDSCAPE_3_ROWS_SWIPER_XS,
    QUICK_ACCESS_TILES,
    CAMPAIGN_INAPP_BANNER,
}

/** The layout as tracking names it, e.g. "portrait_1_row_swiper_m". */
fun ExploreFeedSwimLaneContentsLayoutType.getTrackingValue(): String = name.lowercase()

/*
 * Models a swim group as the feed response gives it. It holds an id, a position, a layout,
 * optional details and its lanes, which default to an empty list when missing. The layout type
 * maps to a tracking value by lowercasing its constant name.
 */
package com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup

import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.ExploreFeedSwimTarget
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.ExploreFeedSwimlane
import kotlinx.serialization.Serializable

/**
 * A group of swim lanes drawn in one style; [position] is its place in the whole feed.
 */
@Serializable
data class ExploreFeedSwimGroup(
    val id: String,
    val position: Int,
    val layout: ExploreFeedSwimGroupLayout,
    val details: ExploreFeedSwimGroupDetails? = null,
    val swimlanes: List<ExploreFeedSwimlane> = emptyList(),
) {
    /**
     * True only when details exist and name a target. A group with no details, or with details but
     * no target, gives false.
     */
    val hasValidTarget: Boolean get() = details?.target != null
}

@Serializable
data class ExploreFeedSwimGroupLayout(
    val layoutType: ExploreFeedSwimGroupLayoutType,
    val layoutVariation: ExploreFeedSwimGroupLayoutVariation? = null,
)

@Serializable
data class ExploreFeedSwimGroupDetails(
    val headline: String? = null,
    val summary: String? = null,
    val target: ExploreFeedSwimTarget? = null,
)

enum class ExploreFeedSwimGroupLayoutType { GRADIENT_DARKBLUE, PETROLBLUE, LIGHT }

/**
 * layoutVariation may be absent, and null is distinct from NONE.
 */
enum class ExploreFeedSwimGroupLayoutVariation { NONE, STAR, LOCATION }

/** The layout as tracking names it, e.g. "gradient_darkblue". */
fun ExploreFeedSwimGroupLayoutType.getTrackingValue(): String = name.lowercase()

package com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models

import kotlinx.serialization.Serializable

/** Where "see more" leads: the app's listing page, or the [url] in the browser. */
@Serializable
data class ExploreFeedSwimTarget(
    val type: ExploreFeedSwimTargetType,
    val url: String? = null,
)

/**
 * Decoded by constant name, so renaming a constant changes the wire value.
 */
enum class ExploreFeedSwimTargetType { INTERNAL, EXTERNAL }

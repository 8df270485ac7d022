package com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models

import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroup
import kotlinx.serialization.Serializable

/**
 * One page of the explore feed; [feedId] names the feed variant the groups belong to.
 */
@Serializable
data class ExploreFeedResponse(
    val feedId: String,
    val swimGroups: List<ExploreFeedSwimGroup>,
)

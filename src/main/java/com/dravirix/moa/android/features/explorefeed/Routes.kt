package com.dravirix.moa.android.features.explorefeed

import kotlinx.serialization.Serializable

/** The feed, the start of [ExploreFeedNavHost]. */
@Serializable
data object ExploreFeedPage

/** The listing page of one swim lane, paged from its [sourceUrl]. */
@Serializable
data class ListingPage(
    val id: String,
    val sourceUrl: String,
    val title: String,
    val subtitle: String,
    val feedId: String,
    val hasInternetConnection: Boolean,
)

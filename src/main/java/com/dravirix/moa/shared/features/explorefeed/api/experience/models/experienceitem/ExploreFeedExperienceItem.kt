package com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem

/** The name of the experience item used for tracking, or `null` if the item has no name. */
fun ExploreFeedExperienceItem.getNameForTracking(): String? = when (this) {
        is ExploreFeedEventItem -> name
        is ExploreFeedVenueItem -> name
        is ExploreFeedArtistItem -> name
        is ExploreFeedEventSeriesItem -> name
        is ExploreFeedMessageItem -> title
        is ExploreFeedCampaignItem -> heading
        is ExploreFeedCityItem -> name
        else -> null
    }

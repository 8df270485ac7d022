package com.dravirix.moa.android.features.explorefeed.ui.models

import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedCampaignTarget

/** A quick access tile: its heading and where it leads. */
data class QuickTileData(
    val heading: String,
    val target: ExploreFeedCampaignTarget,
)

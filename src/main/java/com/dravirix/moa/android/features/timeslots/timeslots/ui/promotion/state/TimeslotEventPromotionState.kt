package com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion.state

import com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion.models.TimeslotEventPromotionUiModel

/** The promotions of the event, the one chosen and the one activated. */
data class TimeslotEventPromotionState(
    val promotions: List<TimeslotEventPromotionUiModel> = emptyList(),
    val selectedPromotion: TimeslotEventPromotionUiModel? = null,
    val activatedPromotionId: String? = null,
    val isActivatingPromotion: Boolean = false,
    val hasInvalidPromotionCodeError: Boolean = false,
)

/** The teaser of a promotion. */
data class TimeslotPromotionInfoUiModel(
    val teaserHeadline: String,
    val teaserText: String,
    val teaserImageUrl: String?,
)

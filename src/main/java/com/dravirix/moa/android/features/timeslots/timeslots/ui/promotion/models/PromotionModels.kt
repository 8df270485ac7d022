package com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion.models

import com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion.state.TimeslotPromotionInfoUiModel

/** The code typed to activate a closed promotion. */
@JvmInline
value class PromotionCode(val code: String)

/** A promotion of the event; a [closed] one needs its code. */
data class TimeslotEventPromotionUiModel(
    val id: String,
    val title: String,
    val closed: Boolean,
    val teaserPromotion: TimeslotPromotionInfoUiModel?,
    val showTeaserBeforeActivation: Boolean,
)

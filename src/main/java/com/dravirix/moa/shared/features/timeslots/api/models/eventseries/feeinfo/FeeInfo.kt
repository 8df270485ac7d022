package com.dravirix.moa.shared.features.timeslots.api.models.eventseries.feeinfo

import kotlinx.serialization.Serializable

/**
 * Which fee text the event's legal block shows: the commission text, the pricing-policy hint, or
 * none.
 */
@Serializable
enum class FeeHint { COMMISSION, PRICE_HINT, WITHOUT }

/** How an event series' fees are shown. */
@Serializable
data class FeeInfo(val feeHint: FeeHint)

package com.dravirix.moa.shared.features.timeslots.api.cartmanager.models

import kotlinx.serialization.Serializable

/**
 * A combo deal of an event: every [sourceAmount] tickets of the source price category bind
 * [targetAmount] tickets of the target one, which are added with them and cannot be taken away
 * while the source tickets stay.
 */
@Serializable
data class TimeslotComboDeal(
    val sourcePriceCategoryId: String,
    val sourceAmount: Int,
    val targetPriceCategoryId: String,
    val targetAmount: Int,
)

/** What the combo-deal hint tells: [sourceAmount] tickets of [sourceName] bring [targetAmount] of [targetName]. */
data class ComboDealHintParametersItem(
    val sourceAmount: Int,
    val sourceName: String,
    val targetAmount: Int,
    val targetName: String,
)

/** The tickets picked for one timeslot of an event: the amount per price category. */
@Serializable
data class TimeslotsCheckout(
    val eventId: String,
    val timeslotId: String,
    val promotionId: String?,
    val tickets: Map<String, Int>,
)

package com.dravirix.moa.android.features.timeslots.timeslots.ui.checkout

/** What the checkout sends: the tickets per price category of one timeslot, and their total. */
data class TimeslotsCheckoutState(
    val eventId: String? = null,
    val timeslotId: String? = null,
    val promotionId: String? = null,
    val tickets: Map<String, Int> = emptyMap(),
    val totalPrice: Double = 0.0,
    val isLoading: Boolean = false,
)

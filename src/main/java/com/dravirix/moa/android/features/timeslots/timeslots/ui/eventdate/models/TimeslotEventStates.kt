package com.dravirix.moa.android.features.timeslots.timeslots.ui.eventdate.models

import com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion.state.TimeslotEventPromotionState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.timeslotselection.TimeslotUiModel
import com.dravirix.moa.shared.features.timeslots.api.models.TimeslotEvent
import java.time.LocalDate

/** The dates with an event in the selected month, and the promotions of the selected event. */
data class TimeslotEventSelectionState(
    val eventDates: List<LocalDate> = emptyList(),
    val promotionState: TimeslotEventPromotionState = TimeslotEventPromotionState(),
)

/** The event of the selected date: none picked yet, loading, or loaded. */
sealed interface TimeslotEventState {
    /**
     * No date is picked yet, so there is no event to show.
     */
    data object None : TimeslotEventState

    /**
     * A date is picked and its event has not arrived yet.
     */
    data object Loading : TimeslotEventState

    /** [maxTickets] is the most tickets an order takes (no limit when null). */
    data class Data(
        val event: TimeslotEvent,
        val timeslots: List<TimeslotUiModel>,
        val flexTickets: List<TimeslotUiModel>,
        val maxTickets: Int?,
        val legalText: String?,
        val commissionText: String?,
        val eventInfoUrl: String?,
        val promoterText: String?,
        val venueGroupId: String?,
        val ticketInfoUrl: String?,
        val additionalInfo: String?,
        val importantInfo: String?,
        val dispatchInfoUrl: String?,
        val currencySymbol: String,
        val name: String,
    ) : TimeslotEventState
}

/*
 * Models the three states of the event series as separate subtypes, so a when over the sealed
 * interface must handle each of them.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui.eventseries

import com.dravirix.moa.android.core.api.l10n.Translatable
import com.dravirix.moa.android.features.timeslots.timeslots.ui.eventseries.models.TimeslotMarketingLabelUiModel
import com.dravirix.moa.shared.features.timeslots.api.models.eventseries.feeinfo.FeeInfo
import java.time.YearMonth
import kotlin.time.Instant

/** The event series of the timeslot screen: loading, failed with a message, or loaded. */
sealed interface TimeslotsEventSeriesState {
    data object Loading : TimeslotsEventSeriesState

    /**
     * The message is a Translatable, so its text is resolved in the UI's language only when it is
     * shown.
     */
    data class Error(val message: Translatable) : TimeslotsEventSeriesState

    /**
     * fromDate and toDate may be null, so any date range built from them must cope with a missing
     * end.
     */
    data class Data(
        val availableMonths: List<YearMonth>,
        val title: String,
        val imageUrl: String?,
        val feeInfo: FeeInfo?,
        val feeDynamic: Boolean,
        val fromDate: Instant?,
        val toDate: Instant?,
        val timeZone: String,
        val venueNames: String,
        val marketingLabels: List<TimeslotMarketingLabelUiModel>,
        val vatAmountsEnabled: Boolean,
        val eventSeriesId: String,
    ) : TimeslotsEventSeriesState
}

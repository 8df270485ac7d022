/*
 * Builds fixed sample values for the timeslot previews. Each function returns a fresh object on
 * every call, and some build on others: the flex ticket and the selected timeslot both derive from
 * the first sample timeslot.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui.preview

import com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion.models.TimeslotEventPromotionUiModel
import com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion.state.TimeslotEventPromotionState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion.state.TimeslotPromotionInfoUiModel
import com.dravirix.moa.android.features.timeslots.timeslots.ui.ticketselection.TimeslotPriceCategoryState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.ticketselection.TimeslotPriceCategoryUiModel
import com.dravirix.moa.android.features.timeslots.timeslots.ui.timeslotselection.TimeslotUiModel
import com.dravirix.moa.shared.features.timeslots.api.models.TimeslotEvent
import com.dravirix.moa.shared.features.timeslots.api.models.eventseries.feeinfo.FeeHint
import com.dravirix.moa.shared.features.timeslots.api.models.eventseries.feeinfo.FeeInfo
import java.time.LocalDate
import java.time.YearMonth
import kotlin.time.Duration.Companion.hours
import kotlin.time.Instant

/** Sample data of the timeslot previews. */
object TimeslotsPreviewDataProvider {

    fun provideDummyFeeInfo() = FeeInfo(FeeHint.PRICE_HINT)

    /**
     * Three consecutive months of one year, month 2 to month 4.
     */
    fun provideDummyAvailableMonths(): List<YearMonth> = (2..4).map { YearMonth.of(2025, it) }

    /**
     * Days 12 to 14 of the first sample month, so they fall inside the months above.
     */
    fun provideDummySelectedEventDate(): List<LocalDate> = listOf(12, 13, 14).map { LocalDate.of(2025, 2, it) }

    /**
     * One closed promotion whose teaser is shown before activation; its teaser text holds HTML
     * tags.
     */
    fun provideDummyEventPromotionState() = TimeslotEventPromotionState(
        promotions = listOf(
            TimeslotEventPromotionUiModel(
                id = "1",
                title = "Members",
                closed = true,
                teaserPromotion = TimeslotPromotionInfoUiModel("Welcome members", "<b>20 %</b> off every ticket", null),
                showTeaserBeforeActivation = true,
            ),
        ),
    )

    /**
     * Six slots, indexes 0 to 5, each two hours long and starting two hours after the one before,
     * from 09:00 UTC. Index 3 (15:00 to 17:00 UTC) is the only unavailable one.
     */
    fun provideDummyTimeslots(): List<TimeslotUiModel> = (0L..5L).map { i ->
        TimeslotUiModel(
            id = "$i",
            startTime = Instant.parse("2025-02-12T09:00:00Z") + (2 * i).hours,
            endTime = Instant.parse("2025-02-12T11:00:00Z") + (2 * i).hours,
            isAvailable = i != 3L,
            offeringId = "123-TT-456",
            timeZone = "Europe/Berlin",
        )
    }

    /**
     * Copies slot 0 but moves its end to 21:00 UTC, so the flex ticket spans the whole sample day
     * from 09:00.
     */
    fun provideDummyFlexTicketTimeslots() = listOf(
        provideDummyTimeslots().first().copy(id = "FLEX", endTime = Instant.parse("2025-02-12T21:00:00Z"), offeringId = "123-FT-678"),
    )

    fun provideSelectedTimeslot() = provideDummyTimeslots().first()

    fun provideKMPTimeslotEvent() = TimeslotEvent(
        id = "1",
        name = "Jordan Sample",
        date = kotlinx.datetime.LocalDate(2025, 2, 12),
        currencySymbol = "€",
    )

    fun provideDummyCommissionText() =
        "Die Beispielvertrieb SE vertreibt die Tickets als Kommissionär für den Veranstalter."

    fun provideDummyAdditionalInfo() = "Täglich geöffnet von <b>9 bis 21 Uhr</b>."

    /**
     * Two categories with amounts 2 and 1, so 3 tickets are picked: 2 × 16.0 + 8.0 = 40.0 at the
     * promotion prices, against 50.0 at the original ones.
     */
    fun providePriceCategoryState() = TimeslotPriceCategoryState(
        priceCategories = listOf(
            TimeslotPriceCategoryUiModel("adult", "Erwachsener", 16.0, 20.0, 2),
            TimeslotPriceCategoryUiModel("child", "Kind", 8.0, 10.0, 1),
        ),
    )
}

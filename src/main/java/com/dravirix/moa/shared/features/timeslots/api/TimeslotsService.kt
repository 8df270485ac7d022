package com.dravirix.moa.shared.features.timeslots.api

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.shared.features.timeslots.api.cartmanager.models.TimeslotsCheckout
import com.dravirix.moa.shared.features.timeslots.api.models.TimeslotEvent
import com.dravirix.moa.shared.features.timeslots.api.models.TimeslotEventDate
import com.dravirix.moa.shared.features.timeslots.api.models.TimeslotEventSeries
import com.dravirix.moa.shared.features.timeslots.api.models.TimeslotPriceCategory
import kotlinx.datetime.YearMonth

/**
 * The timeslot shop of an event series: its events by date, their price categories and promotions,
 * and the checkout of the picked tickets into the basket.
 */
interface TimeslotsService {
    /**
     * The series [eventSeriesId]. Its availableMonths are the months its events fall in, which are
     * the months worth asking getEventDates for.
     */
    suspend fun getEventSeries(eventSeriesId: String): ServiceResult<TimeslotEventSeries>

    /** The events of the series in [month], one per date. */
    suspend fun getEventDates(eventSeriesId: String, month: YearMonth): ServiceResult<List<TimeslotEventDate>>

    /**
     * The event of one date, found by the eventId that getEventDates pairs with that date. It
     * comes with its timeslots, flex tickets, promotions and combo deals.
     */
    suspend fun getEvent(eventId: String): ServiceResult<TimeslotEvent>

    /** The prices of the event, with those of the promotion [promotionId] once it is activated. */
    suspend fun getPriceCategories(eventId: String, promotionId: String?): ServiceResult<List<TimeslotPriceCategory>>

    /** Activates a promotion of the event; a closed one needs its [code]. */
    suspend fun activatePromotion(eventId: String, promotionId: String, code: String?): ServiceResult<Unit>

    /** Puts the picked tickets into the basket. */
    suspend fun checkout(checkout: TimeslotsCheckout): ServiceResult<Unit>
}

package com.dravirix.moa.shared.features.timeslots.api.models

import com.dravirix.moa.shared.features.timeslots.api.cartmanager.models.TimeslotComboDeal
import com.dravirix.moa.shared.features.timeslots.api.models.eventseries.feeinfo.FeeInfo
import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.YearMonth
import kotlinx.serialization.Serializable

/**
 * An event series sold by timeslots: its dates span from [fromDate] to [toDate] in [timeZone], and
 * its events fall in [availableMonths]. [infoUrl] is its info page, [otherOffersUrl] the page of its
 * events that are no timeslot events.
 */
@Serializable
data class TimeslotEventSeries(
    val id: String,
    val title: String,
    val imageUrl: String? = null,
    val venueNames: String = "",
    val fromDate: Instant? = null,
    val toDate: Instant? = null,
    val timeZone: String,
    val feeInfo: FeeInfo? = null,
    val feeDynamic: Boolean = false,
    val vatAmountsEnabled: Boolean = false,
    val marketingLabels: List<TimeslotMarketingLabel> = emptyList(),
    val availableMonths: List<YearMonth> = emptyList(),
    val infoUrl: String? = null,
    val otherOffersUrl: String? = null,
)

/**
 * A label of the series: its text, plus the text colour and background colour, each given as a hex
 * string.
 */
@Serializable
data class TimeslotMarketingLabel(val text: String, val textColorHex: String, val backgroundColorHex: String)

/** The event of a series on one date. */
@Serializable
data class TimeslotEventDate(val date: LocalDate, val eventId: String)

/**
 * The event of one date: its timeslots and flex tickets, its promotions and combo deals, at most
 * [maxTickets] tickets an order (no limit when null), and the texts and links of its info block.
 */
@Serializable
data class TimeslotEvent(
    val id: String,
    val name: String,
    val date: LocalDate,
    val currencySymbol: String,
    val timeslots: List<Timeslot> = emptyList(),
    val flexTickets: List<Timeslot> = emptyList(),
    val promotions: List<TimeslotPromotion> = emptyList(),
    val comboDeals: List<TimeslotComboDeal> = emptyList(),
    val maxTickets: Int? = null,
    val legalText: String? = null,
    val commissionText: String? = null,
    val eventInfoUrl: String? = null,
    val promoterText: String? = null,
    val venueGroupId: String? = null,
    val ticketInfoUrl: String? = null,
    val additionalInfo: String? = null,
    val importantInfo: String? = null,
    val dispatchInfoUrl: String? = null,
)

/**
 * One bookable slot. TimeslotEvent lists both its timeslots and its flex tickets with this type.
 * The slot runs from startTime to endTime, [available] says whether it can still be booked, and
 * [offeringId] names what it is sold under. A checkout refers to it by [id] as
 * TimeslotsCheckout.timeslotId.
 */
@Serializable
data class Timeslot(val id: String, val startTime: Instant, val endTime: Instant, val available: Boolean, val offeringId: String)

/** A price category; [originalPrice] is its price before an activated promotion. */
@Serializable
data class TimeslotPriceCategory(val id: String, val name: String, val price: Double, val originalPrice: Double? = null)

/** A promotion of an event; a closed one is activated with its code. */
@Serializable
data class TimeslotPromotion(
    val id: String,
    val title: String,
    val closed: Boolean,
    val teaserHeadline: String? = null,
    val teaserText: String? = null,
    val teaserImageUrl: String? = null,
    val showTeaserBeforeActivation: Boolean = false,
)

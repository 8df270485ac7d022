package com.dravirix.moa.wallet.api.liveevent.models.event

import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import kotlin.time.Instant
import kotlinx.datetime.TimeZone

/** The venue of a live event. */
data class Venue(val id: String?, val name: String?, val city: String? = null)

/** The artist of a live event. */
data class Artist(val id: String?, val name: String?)

/** A new date of a postponed event. */
data class LiveEventPostponedInfo(val newStartDate: Instant?, val originalStartDate: Instant?)

/**
 * Scheduled, or changed after sale: postponed (with its dates in LiveEventPostponedInfo),
 * cancelled or relocated.
 */
enum class EventStatus { SCHEDULED, POSTPONED, CANCELLED, RELOCATED }

enum class GenderBadge { FEMALE, MALE, MEN_WOMEN, MIXED }

enum class LiveEventMainType { TICKET, PACKAGE, LINK_EVENT, OTHER, ITEM }

/**
 * ITEM is also a LiveEventMainType entry, but the two enums are separate, so compare each value
 * against its own type.
 */
enum class LiveEventSubType { DEFAULT, NON_TIMED_EXTRA, NON_TIMED_WITH_VENUE, TIMED_EXTRA, ITEM }

/** How the tickets of an event are named: tickets, items, extras, reservations or vouchers. */
enum class LiveEventMainAndSubTypeMapping { TICKET, ITEM, EXTRA, RESERVATION, VOUCHER }

/** Where an event stands against the clock. */
enum class LiveEventLifecycleState { NOT_STARTED, STARTED, FINISHED }

/**
 * Events shown under one title, e.g. one month; [groupingDate] orders the groups, null for the
 * group of events without a shown date.
 */
data class LiveEventGroup(
    val groupTitle: String,
    val groupingDate: Instant?,
    val timeZone: TimeZone?,
    val events: List<LiveEvent>,
)

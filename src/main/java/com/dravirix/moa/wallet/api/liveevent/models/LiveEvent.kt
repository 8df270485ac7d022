/*
 * Holds one live event's data as an immutable Kotlin data class. Only tdlEventId and name lack
 * defaults, so every constructor call must pass both, even when name is null. Every other field
 * defaults to null, true, false or LiveEventMainType.TICKET. The dates are kotlin.time.Instant
 * values, and timeZone is a separate kotlinx.datetime.TimeZone, so a local date needs both.
 */
package com.dravirix.moa.wallet.api.liveevent.models

import com.dravirix.moa.wallet.api.liveevent.models.event.Artist
import com.dravirix.moa.wallet.api.liveevent.models.event.EventStatus
import com.dravirix.moa.wallet.api.liveevent.models.event.GenderBadge
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventMainType
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventPostponedInfo
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventSubType
import com.dravirix.moa.wallet.api.liveevent.models.event.Venue

import kotlin.time.Instant

import kotlinx.datetime.TimeZone

/**
 * As a data class, equals and hashCode compare every field, so two events with the same tdlEventId
 * but different hidden values are unequal. For example, copy(hidden = true) returns a changed
 * instance and leaves the original untouched.
 */
data class LiveEvent(
    val tdlEventId: String,
    val webEventId: String? = null,
    val name: String?,
    val startDate: Instant? = null,
    val endDate: Instant? = null,
    val timeZone: TimeZone? = null,
    val postponedInfo: LiveEventPostponedInfo? = null,
    val originalTicketDatetime: Instant? = null,
    val isEvent: Boolean = true,
    val eventStatus: EventStatus? = null,
    val mainType: LiveEventMainType = LiveEventMainType.TICKET,
    val subType: LiveEventSubType? = null,
    val showEventDate: Boolean = true,
    val showEventTime: Boolean = true,
    val hidden: Boolean = false,
    val foregroundColorHex: String? = null,
    val backgroundColorHex: String? = null,
    val fanTicketImgUrl: String? = null,
    val defaultImageUrl: String? = null,
    val sessionCode: String? = null,
    val isMedalSession: Boolean = false,
    val genderBadge: GenderBadge? = null,
    val venue: Venue? = null,
    val seatMapUrl: String? = null,
    val artist: Artist? = null,
    val barcodeDate: Instant? = null,
    val artworkImageUrl: String? = null,
)

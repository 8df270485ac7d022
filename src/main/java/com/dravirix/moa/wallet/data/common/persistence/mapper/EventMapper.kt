package com.dravirix.moa.wallet.data.common.persistence.mapper

import com.dravirix.moa.core.data.wallet.EventSQL
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.event.EventStatus
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventMainType
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventSubType
import com.dravirix.moa.wallet.api.liveevent.models.event.Venue
import kotlin.time.Instant
import kotlinx.datetime.TimeZone

/**
 * A stored event as the wallet shows it; the barcodes of its passes are due from its start.
 */
fun EventSQL.toDomainModel(): LiveEvent = LiveEvent(
    tdlEventId = tdlEventId,
    webEventId = eventV3Id,
    name = displayName,
    startDate = Instant.fromEpochMilliseconds(dateStartInMillis),
    endDate = Instant.fromEpochMilliseconds(dateEndInMillis),
    timeZone = timezone?.let { TimeZone.of(it) },
    eventStatus = EventStatus.entries.firstOrNull { it.name == eventStatus },
    mainType = LiveEventMainType.entries.firstOrNull { it.name == mainType } ?: LiveEventMainType.TICKET,
    subType = LiveEventSubType.entries.firstOrNull { it.name == subcategory },
    defaultImageUrl = logo,
    venue = Venue(id = venueId, name = venueName, city = cityName),
    barcodeDate = Instant.fromEpochMilliseconds(dateStartInMillis),
)

package com.dravirix.moa.wallet.api.pass.models

import com.dravirix.moa.core.api.i18n.TextResourceEnum
import kotlin.time.Instant
import kotlinx.datetime.TimeZone

/**
 * What a forwarded ticket is shared with: the share texts and the event's image, name and date.
 */
data class PassTransferData(
    val eventImageUrl: String?,
    val title: TextResourceEnum,
    val message: TextResourceEnum,
    val dataEventName: String?,
    val eventDate: Instant?,
    val utcOffset: TimeZone?,
)

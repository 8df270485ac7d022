package com.dravirix.moa.wallet.generated.pass

import kotlinx.serialization.Serializable

/**
 * A pass as the pass service sends it to the signed-in customer; the flags are seen from that
 * customer, and the barcode only reaches the holder.
 */
@Serializable
data class PSPassDTO(
    val id: String,
    val tdlEventId: String,
    val tdlTicketId: String,
    val orderId: String? = null,
    val state: String,
    val barcode: String? = null,
    val holderId: String? = null,
    val claimId: String? = null,
    val isCurrentUserPassHolder: Boolean = false,
    val isCurrentUserPassPurchaser: Boolean = false,
    val wasForwardedToCustomerAsHolder: Boolean = false,
    val wasForwardedToCustomerAsPurchaser: Boolean = false,
    val barcodeVisibleBeforeEventStartMinutes: Long? = null,
    val wasScanned: Boolean = false,
    val allowedActions: List<String> = emptyList(),
    val repersonalizationIsFreeOfCharge: Boolean? = null,
    val useExternalRepersonalization: Boolean? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val printData: PSTicketPrintDataDTO? = null,
)

/** One further line of a pass's print data. */
@Serializable
data class PSAuxiliaryTicketDataDTO(val label: String? = null, val value: String? = null)

/** An event of the customer's passes; the dates are ISO-8601 instants. */
@Serializable
data class PSEventDTO(
    val tdlEventId: String,
    val webEventId: String? = null,
    val name: String? = null,
    val startDate: String,
    val endDate: String,
    val timezone: String? = null,
    val eventStatus: String = "SCHEDULED",
    val mainType: String = "TICKET",
    val venueId: String? = null,
    val venueName: String? = null,
    val cityName: String? = null,
    val imageUrl: String? = null,
)

/** The answer of a sync: the customer's events and passes. */
@Serializable
data class PSSyncDTO(val events: List<PSEventDTO>, val passes: List<PSPassDTO>)

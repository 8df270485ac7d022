package com.dravirix.moa.wallet.api.pass.models

import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.wallet.api.ticket.models.TicketPrintData
import kotlin.time.Duration

/**
 * Data class representing a Ticket Pass with information about state
 * @param id identifies this pass
 * @param holderId the ID associated with the holder of the pass
 * @param barcode tickets contents
 * @param state current state of the [TicketPass]
 * @param tdlEventId unique event id
 * @param orderId the id of the order related to the pass
 * @param printData information for printing
 * @param personalizationData information for personalization
 * @param isCurrentUserPassHolder true if the logged user is the holder of this pass
 * @param isCurrentUserPassPurchaser true if the logged user is the purchaser of this pass
 * @param wasForwardedToCustomerAsHolder true if this pass has been forwarded to the current user as a pass holder
 * @param wasForwardedToCustomerAsPurchaser true if this pass has been forwarded to the current user as a pass purchaser
 * @param claimId claim ID of this pass
 * @param barcodeVisibleBeforeEventStartDuration time before the event starts that a barcode can be visible
 * @param wasScanned **true** if the ticket was scanned
 * @param allowedActions possible actions for the ticket
 * @param repersonalizationIsFreeOfCharge true if repersonalization is free of charge
 * @param useExternalRepersonalization true if external repersonalization is to be used
 *
 */
data class TicketPass(
    val id: String,
    val holderId: String?,
    val barcode: String?,
    val state: PassState,
    val tdlEventId: String?,
    val orderId: String?,
    val printData: TicketPrintData?,
    val personalizationData: PersonalizationData?,
    val isCurrentUserPassHolder: Boolean,
    val isCurrentUserPassPurchaser: Boolean,
    val wasForwardedToCustomerAsHolder: Boolean,
    val wasForwardedToCustomerAsPurchaser: Boolean,
    val claimId: String?,
    val barcodeVisibleBeforeEventStartDuration: Duration?,
    val wasScanned: Boolean,
    val allowedActions: List<TicketCTA>,
    val repersonalizationIsFreeOfCharge: Boolean?,
    val useExternalRepersonalization: Boolean?
)

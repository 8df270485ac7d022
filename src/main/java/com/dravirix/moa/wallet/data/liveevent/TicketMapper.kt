/*
 * Turns stored ticket rows into domain Tickets by decoding the pass JSON kept in each row and
 * converting it to a TicketPass. The ticket's print data and personalization data are taken from
 * that pass, so a row without JSON yields a ticket whose pass, print data and personalization data
 * are all null. The conversion maps string codes to enums, falling back to a default or dropping
 * codes it doesn't know.
 */
package com.dravirix.moa.wallet.data.liveevent

import com.dravirix.moa.core.data.wallet.SelectTicketsByEventId
import com.dravirix.moa.wallet.api.pass.models.PassState
import com.dravirix.moa.wallet.api.pass.models.PersonalizationData
import com.dravirix.moa.wallet.api.pass.models.TicketPass
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.wallet.api.ticket.models.TicketPrintAuxiliaryData
import com.dravirix.moa.wallet.api.ticket.models.TicketPrintData
import com.dravirix.moa.wallet.generated.pass.PSPassDTO
import kotlin.time.Clock
import kotlin.time.Duration.Companion.minutes
import kotlinx.serialization.json.Json

/**
 * Ignores unknown keys, so JSON that holds fields PSPassDTO does not declare still decodes.
 */
private val json = Json { ignoreUnknownKeys = true }

/**
 * Maps ticket rows; a pass ticket keeps its pass as sent (adaptersInfoJson). The clock is taken
 * for tickets whose state depends on the time; a pass carries its state itself.
 */
@Suppress("UNUSED_PARAMETER")
internal fun ticketToDomainModel(clock: Clock): (SelectTicketsByEventId) -> Ticket = { ticketOf(it.tdlTicketId, it.adaptersInfoJson) }

internal fun ticketOf(tdlTicketId: String, adaptersInfoJson: String?): Ticket {
    // Decodes the JSON that storeSync wrote into Ticket.adaptersInfoJson.
    val pass = adaptersInfoJson?.let { json.decodeFromString<PSPassDTO>(it).toTicketPass() }
    return Ticket(tdlTicketId = tdlTicketId, pass = pass, printData = pass?.printData, personalizationData = pass?.personalizationData)
}

/**
 * A state string that PassState.from doesn't recognise becomes UNKNOWN. Action names with no
 * TicketCTA entry are dropped, so ["REQUEST_CANCELLATION", "X"] yields only REQUEST_CANCELLATION.
 * Auxiliary print lines carry just label and value; image, link and relevance keep their defaults.
 * Personalization data is null only when both names are null, and 30 minutes of barcode lead
 * becomes 30.minutes.
 */
internal fun PSPassDTO.toTicketPass() = TicketPass(
    id = id,
    holderId = holderId,
    barcode = barcode,
    state = PassState.from(state) ?: PassState.UNKNOWN,
    tdlEventId = tdlEventId,
    orderId = orderId,
    printData = printData?.let { print ->
        TicketPrintData(print.row, print.seat, print.area, print.entrance, print.auxiliary.orEmpty().map { TicketPrintAuxiliaryData(it.label, it.value) })
    },
    personalizationData = if (firstName == null && lastName == null) null else PersonalizationData(firstName, lastName),
    isCurrentUserPassHolder = isCurrentUserPassHolder,
    isCurrentUserPassPurchaser = isCurrentUserPassPurchaser,
    wasForwardedToCustomerAsHolder = wasForwardedToCustomerAsHolder,
    wasForwardedToCustomerAsPurchaser = wasForwardedToCustomerAsPurchaser,
    claimId = claimId,
    barcodeVisibleBeforeEventStartDuration = barcodeVisibleBeforeEventStartMinutes?.minutes,
    wasScanned = wasScanned,
    allowedActions = allowedActions.mapNotNull { action -> TicketCTA.entries.firstOrNull { it.name == action } },
    repersonalizationIsFreeOfCharge = repersonalizationIsFreeOfCharge,
    useExternalRepersonalization = useExternalRepersonalization,
)

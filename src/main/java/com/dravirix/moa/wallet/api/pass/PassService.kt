package com.dravirix.moa.wallet.api.pass

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.pass.models.PassTransferData
import com.dravirix.moa.wallet.api.pass.models.PersonalizationData
import com.dravirix.moa.wallet.api.pass.models.TicketPass
import com.dravirix.moa.wallet.api.ticket.models.QRCodeTicketStatus
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoWrapper

/**
 * Every member that calls the server is suspend and, except createPassTransferData, wraps its
 * outcome in a ServiceResult; getPassTicketInfo and getBarcodeStatus are plain functions that take
 * the pass and event already loaded, so callers can use them without a coroutine.
 */
public interface PassService {

    /**
     * Prepares all data required for requesting the InternalServer to allow a sharing operation to the
     * MobileElchInfoService which will be invoked by the TDL afterwards in internal share operation
     *
     * @param tdlEventId The id of the TDL from which all distribution information shall be retrieved
     */
    public suspend fun createPassTransferData(tdlEventId: String): PassTransferData

    /**
     * Requests an "assigned" Pass that contains a ticket (digitalTicket) to be assigned to a new owner
     *
     * @param passId The id of the Pass which owns the ticket to be reassigned
     */
    public suspend fun requestPassHandbackToIssuer(passId: String): ServiceResult<Unit>

    /**
     * Requests that an existing Pass claim-link (SMS and emailed Pass) which is optional to claim the Pass,
     * shall be invalidated (deactivated) immediately.
     *
     * Returns a ServiceResult indicating success or an error.
     *
     * @param claimId Id of the claim; see field claimId in [com.dravirix.moa.wallet.api.pass.models.PendingPassClaim]
     * @param passId Id of the Pass for which the Claim has been issued
     */
    public suspend fun requestClaimInvalidationForPass(
        claimId: String,
        passId: String
    ): ServiceResult<Unit>

    /**
     * Requests a new pass claim (as a link via SMS and email) for the Pass referenced by [passId], which is resolved
     * by the Internal Server.
     *
     * Returns a ServiceResult with the new claimId, or an error.
     *
     * @param passId
     */
    public suspend fun requestNewClaimLinkForPass(
        passId: String
    ): ServiceResult<String>

    /**
     * Requests application of a repersonalization for the Pass with id [passId] to start a redemption/claim process.
     */
    public suspend fun requestRedeemOfPassClaim(
        passId: String,
        token: String,
        repersonalizationData: PersonalizationData? = null
    ): ServiceResult<Unit>

    /**
     * Returns a [TicketInfoWrapper] that is an auxiliary model containing the data from the TicketPass
     * as well as optional barcode data if [showBarcode] is set
     *
     * @param pass   wraps a TicketInfo item (the core model for displaying ticket data in ui) as well as barcode data
     *               and current state available for a "TicketPass"
     * @param showBarcode Indicator if a barcode is going to be created
     *
     * @returns The created [TicketInfoWrapper]
     */
    public fun getPassTicketInfo(pass: TicketPass, showBarcode: Boolean, event: LiveEvent): TicketInfoWrapper?

    /**
     * Returns a [QRCodeTicketStatus] for the given [TicketPass] and [LiveEvent]. These status indicate a
     * valid/invalid state, some data regarding the possibility to show a QR-code or if the ticket/pass-type is not supported.
     *
     * @param ticketPass
     * @param liveEvent
     *
     * @returns The created [QRCodeTicketStatus].
     */
    public fun getBarcodeStatus(ticketPass: TicketPass, liveEvent: LiveEvent): QRCodeTicketStatus


    /**
     * The deprecation message only warns; callers still compile, and the method keeps the same
     * signature as requestRedeemOfPassClaim minus the token, with repersonalizationData required
     * here rather than defaulting to null.
     */
    @Deprecated(
        message = "will be replaced in 5.5 with TicketService::startRepersonalizationFlow"
    )
    /**
     * Implementations must keep returning ServiceResult<Unit> so existing callers of this
     * deprecated path behave the same until they move to the replacement named in the message.
     */
    public suspend fun requestRepersonalizationForPass(
        passId: String,
        repersonalizationData: PersonalizationData
    ): ServiceResult<Unit>

}

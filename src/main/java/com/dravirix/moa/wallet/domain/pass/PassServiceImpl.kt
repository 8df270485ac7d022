/*
 * Exposes pass operations for the wallet. Claim-link, claim-cancel, handback, repersonalization
 * and redeem requests go straight to the sync-update repository, and each result is converted with
 * mapToServiceResult. The other methods build transfer share data from a live event, a ticket-info
 * section for the current holder, and a QR-code status. The status depends on the holder flag and
 * pass state, on the injected clock compared with the event's barcode date minus the pass's
 * visible duration, and on an SDK feature flag for resale passes.
 */
package com.dravirix.moa.wallet.domain.pass

import co.touchlab.kermit.Logger

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.common.mapToServiceResult
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import com.dravirix.moa.core.api.lifecycle.feature.SDKFeature
import com.dravirix.moa.core.domain.lifecycle.SDKConfigRepository
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.pass.PassService
import com.dravirix.moa.wallet.api.pass.models.PassState
import com.dravirix.moa.wallet.api.pass.models.PassTransferData
import com.dravirix.moa.wallet.api.pass.models.PersonalizationData
import com.dravirix.moa.wallet.api.pass.models.TicketPass
import com.dravirix.moa.wallet.api.ticket.models.QRCodeTicketStatus
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoElement
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoWrapper
import com.dravirix.moa.wallet.domain.liveevent.LiveEventRepository
import com.dravirix.moa.wallet.domain.syncupdate.SyncUpdateRepository

import kotlin.time.Clock
import kotlin.time.Instant

/**
 * The clock is the only time source here, so barcode visibility follows whatever clock is
 * injected.
 */
internal class PassServiceImpl(
    private val syncUpdateRepository: SyncUpdateRepository,
    private val liveEventRepository: LiveEventRepository,
    private val sdkConfigRepository: SDKConfigRepository,
    private val clock: Clock,
) : PassService {

    /**
     * The tag is the class's simple name, or an empty string when there is none.
     */
    private val logger = Logger.withTag(PassServiceImpl::class.simpleName.orEmpty())

    override suspend fun requestNewClaimLinkForPass(
        passId: String,
    ): ServiceResult<String> {
        // No extra logic is added: success or failure comes only from the repository result after
        // mapping.
        return syncUpdateRepository.requestClaimLink(passId)
            .mapToServiceResult()
    }

    override suspend fun requestClaimInvalidationForPass(
        claimId: String,
        passId: String,
    ): ServiceResult<Unit> {
        return syncUpdateRepository.cancelClaimLink(claimId, passId)
            .mapToServiceResult()
    }

    override suspend fun requestPassHandbackToIssuer(
        passId: String,
    ): ServiceResult<Unit> {
        return syncUpdateRepository.handbackPass(passId)
            .mapToServiceResult()
    }

    /**
     * @see TicketService.startRepersonalizationFlow
     */
    @Deprecated(message = "will be replaced in 5.5 with TicketService::startRepersonalizationFlow")
    override suspend fun requestRepersonalizationForPass(
        passId: String,
        repersonalizationData: PersonalizationData,
    ): ServiceResult<Unit> {
        return syncUpdateRepository.repersonalizePass(passId, repersonalizationData)
            .mapToServiceResult()
    }

    override suspend fun requestRedeemOfPassClaim(
        passId: String,
        token: String,
        repersonalizationData: PersonalizationData?,
    ): ServiceResult<Unit> {
        return syncUpdateRepository.redeemClaim(passId, token, repersonalizationData)
            .mapToServiceResult()
    }

    /**
     * If the live event is not found, the event-derived fields are null, while title and message
     * are always the fixed social-link text resources.
     */
    override suspend fun createPassTransferData(tdlEventId: String): PassTransferData {
        val event = tdlEventId?.let { liveEventRepository.getLiveEvent(it) }

        // A default image URL containing "blank.gif" is dropped, so the share data carries a null
        // image in its place.
        val eventImageUrl = event?.defaultImageUrl?.takeIf { !it.contains("blank.gif") }

        return PassTransferData(
            eventImageUrl = eventImageUrl,
            title = TextResourceEnum.social_link_title,
            message = TextResourceEnum.social_link_description,
            dataEventName = event?.name,
            eventDate = event?.startDate,
            utcOffset = event?.timeZone,
        )
    }

    override fun getPassTicketInfo(pass: TicketPass, showBarcode: Boolean, event: LiveEvent): TicketInfoWrapper? {
        val info = mutableListOf<TicketInfoElement>()

        // Only the current holder gets rows. For anyone else the list stays empty and the method
        // returns null.
        if (pass.isCurrentUserPassHolder) {
            pass.holderId?.let { info.add(TicketInfoElement(TextResourceEnum.ticket_ticketinfo_holder, it)) }

            info.add(TicketInfoElement(TextResourceEnum.ticket_ticketinfo_passid, pass.id))

            // The barcode row needs three things: the pass has left ISSUING, it has a barcode, and
            // the caller asked for it.
            if (pass.state != PassState.ISSUING) {
                val barcode = pass.barcode
                if (barcode != null && showBarcode) {
                    info.add(TicketInfoElement(TextResourceEnum.ticket_ticketinfo_barcode, barcode))
                }
            }
        }

        // An empty list becomes null, so callers get no wrapper at all instead of a headline with
        // no rows.
        val infoOrNull = info
            .ifEmpty { null }

        return if ((infoOrNull != null) && (infoOrNull.toList() != null)) {
            TicketInfoWrapper(
                label = TextResourceEnum.ticket_ticketinfo_headline,
                data = info,
            )
        } else {
            null
        }
    }

    override fun getBarcodeStatus(ticketPass: TicketPass, liveEvent: LiveEvent): QRCodeTicketStatus {
        // A non-holder gets TICKET_WITHOUT_QR whatever the pass state is.
        if (ticketPass.isCurrentUserPassHolder.not()) return QRCodeTicketStatus.TICKET_WITHOUT_QR
        return when (ticketPass.state) {
            PassState.ISSUING,
            PassState.CANCELLED,
            PassState.UNKNOWN,
            -> QRCodeTicketStatus.TICKET_WITHOUT_QR

            PassState.EXTERNAL_PERSONALIZATION -> QRCodeTicketStatus.TICKET_WITHOUT_QR_EXTERNAL_PERSONALIZATION

            else -> {
                // For example, with a barcode date of 20:00 and a visible duration of 3h, the QR
                // is shown only after 17:00. Before that, or when the barcode, date or duration is
                // missing, the result is TICKET_WITH_QR_JUST_BEFORE.
                if (shouldShowBarCode(ticketPass = ticketPass, event = liveEvent)) {
                    // A resale pass that is already in its visible window hides the QR only when
                    // HIDE_QR_CODE_ON_RESALE is enabled.
                    if (ticketPass.state == PassState.RESALE) {
                        // check for SDK feature flag
                        if (sdkConfigRepository.hasFeature(SDKFeature.HIDE_QR_CODE_ON_RESALE)) {
                            QRCodeTicketStatus.TICKET_WITHOUT_QR_RESALE
                        } else {
                            QRCodeTicketStatus.TICKET_WITH_QR
                        }
                    } else {
                        QRCodeTicketStatus.TICKET_WITH_QR
                    }
                } else {
                    QRCodeTicketStatus.TICKET_WITH_QR_JUST_BEFORE
                }
            }
        }
    }

    /**
     * The pass has a barcode AND
     * Event's {event.barcodeDate} ("gone" date) less the visible duration is before the current date
     */
    private fun shouldShowBarCode(
        ticketPass: TicketPass,
        event: LiveEvent,
    ) = try {
        // Any throwable raised in this block is logged and turned into false, so getBarcodeStatus
        // falls back to TICKET_WITH_QR_JUST_BEFORE instead of failing.
        val gone: Instant? = event.barcodeDate
        val visibleDuration = ticketPass.barcodeVisibleBeforeEventStartDuration

        if (ticketPass.barcode != null && gone != null && visibleDuration != null) {
            val goneMinus = gone.minus(visibleDuration)
            val now = clock.now()
            // The comparison is strict: at exactly the barcode date minus the duration, the
            // barcode is still hidden.
            now > goneMinus
        } else {
            false
        }
    } catch (t: Throwable) {
        logger.e(t) { "Exception while trying to evaluate shouldShowBarCode(..) " }
        false
    }
}

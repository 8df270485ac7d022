/*
 * Hands the three offer steps to FanSaleRepository, turning each Result into a ServiceResult, and
 * works out resale eligibility and status from the tickets' passes. Eligibility per event is a
 * live Flow over that event's tickets, while eligibility per ticket is a one-off check against an
 * order. The shop link is built from the remote config, and the info link is always empty.
 */
package com.dravirix.moa.wallet.domain.fansale

import com.dravirix.moa.core.api.common.OptionalServiceResult
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.common.mapToServiceResult
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import com.dravirix.moa.core.domain.config.RemoteConfigRepository
import com.dravirix.moa.core.domain.utils.simpleMessageFormat
import com.dravirix.moa.wallet.api.fansale.FanSaleService
import com.dravirix.moa.wallet.api.fansale.models.OfferCreationResult
import com.dravirix.moa.wallet.api.pass.models.PassState
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoElement
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoWrapper
import com.dravirix.moa.wallet.api.ticket.models.isResold
import com.dravirix.moa.wallet.domain.liveevent.LiveEventRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Resale offers of passes over the [FanSaleRepository]; a ticket may be offered when its pass
 * allows it. The resale market's web shop is the remote config's fanSaleUrl.
 */
internal class FanSaleServiceImpl(
    private val fanSaleRepository: FanSaleRepository,
    private val liveEventRepository: LiveEventRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
) : FanSaleService {

    /**
     * The repository takes a non-null String, so a missing back URL is sent as an empty string;
     * requestPayoutEditUrl does the same.
     */
    override suspend fun prepareOfferCreation(passIds: List<String>, backUrl: String?): ServiceResult<OfferCreationResult.PrepareResult> =
        fanSaleRepository.prepareOffer(passIds, backUrl.orEmpty()).mapToServiceResult()

    override suspend fun requestPayoutEditUrl(backUrl: String?): ServiceResult<OfferCreationResult.PayoutUrlResult> =
        fanSaleRepository.requestPayoutEditUrl(backUrl.orEmpty()).mapToServiceResult()

    override suspend fun completeOfferCreation(passIds: List<String>): ServiceResult<OfferCreationResult.CompleteResult> =
        fanSaleRepository.completeOffer(passIds).mapToServiceResult()

    /**
     * The old signature is kept for existing callers; backUrl is ignored and the call goes to the
     * one-argument overload.
     */
    @Deprecated("backUrl is not needed for completeOfferCreation, use completeOfferCreation(passIds: List<String>) instead")
    override suspend fun completeOfferCreation(passIds: List<String>, backUrl: String?): ServiceResult<OfferCreationResult.CompleteResult> =
        completeOfferCreation(passIds)

    /**
     * True as soon as any ticket of the event has a pass that allows FAN_SALE. Tickets without a
     * pass, and an event with no tickets, give false. A new value is emitted on every list the
     * repository emits, so the same value can repeat.
     */
    override fun watchIsFanSaleAllowedForEvent(tdlEventId: String): Flow<Boolean> =
        liveEventRepository.watchTicketsForEvent(tdlEventId).map { tickets -> tickets.any { it.pass?.allowedActions?.contains(TicketCTA.FAN_SALE) == true } }

    /**
     * Both checks must hold: the pass allows FAN_SALE and its orderId equals orderId. A ticket
     * without a pass gives null from let, which is not equal to true, so it is never eligible.
     */
    override fun isTicketEligibleForFanSale(ticket: Ticket, orderId: String): Boolean =
        ticket.pass?.let { it.allowedActions.contains(TicketCTA.FAN_SALE) && it.orderId == orderId } == true

    /** The resale status of the ticket: waiting on the market or sold; the text key is the value. */
    override fun getFanSaleStatusData(ticket: Ticket): TicketInfoWrapper =
        TicketInfoWrapper(
            label = TextResourceEnum.ticket_fansale_title,
            data = listOfNotNull(
                when {
                    // isResold is checked first, so a resold ticket reports sold whatever its pass
                    // state is. When neither case applies, data is an empty list.
                    ticket.isResold() -> TextResourceEnum.ticket_fansale_info_sold
                    ticket.pass?.state == PassState.RESALE -> TextResourceEnum.ticket_fansale_info_waiting
                    else -> null
                }?.let { TicketInfoElement(TextResourceEnum.ticket_fansale_status, it.name) },
            ),
        )

    /** The remote config's fanSaleUrl with the pass ids, comma separated, for its {0}. */
    override suspend fun getFanSaleURLForSelectedTickets(tickets: List<Ticket>): OptionalServiceResult<String> {
        // Tickets without a pass are skipped. If none has a pass, the non-local return gives
        // Success(null) before the remote config is read. For example, passes p1 and p2 give
        // "p1,p2".
        val passIds = tickets.mapNotNull { it.pass?.id }.ifEmpty { return OptionalServiceResult.Success(null) }
        val shop = remoteConfigRepository.getRemoteConfig()?.fanSaleUrl
        // A missing config or fanSaleUrl also gives Success(null), never an error.
        return OptionalServiceResult.Success(shop?.let { simpleMessageFormat(it, passIds.joinToString(",")) })
    }

    override suspend fun getFanSaleInfoUrl(): OptionalServiceResult<String> = OptionalServiceResult.Success(null)
}

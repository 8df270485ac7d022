/*
 * Ticket queries over the live event repository and the local wallet database, plus a web
 * repersonalization link from the cart API. Watching tickets is a live Flow, while the selection
 * evaluation reads one snapshot of the event's tickets. getTicket reads one stored row and
 * rebuilds a Ticket from it with ticketOf.
 */
package com.dravirix.moa.wallet.domain.ticket

import com.dravirix.moa.core.api.common.OptionalServiceResult
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.error.GeneralError
import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.wallet.api.ticket.TicketService
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.wallet.api.ticket.models.repersonalization.TicketSelectionEvaluation
import com.dravirix.moa.wallet.data.common.network.MyCartRepersonalizationAPI
import com.dravirix.moa.wallet.data.common.persistence.db.local.WalletDBRepository
import com.dravirix.moa.wallet.data.liveevent.ticketOf
import com.dravirix.moa.wallet.generated.cart.MCPersonalizationDataDTO
import com.dravirix.moa.wallet.domain.liveevent.LiveEventRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

internal class TicketServiceImpl(
    private val liveEventRepository: LiveEventRepository,
    private val walletDBRepository: WalletDBRepository,
    private val myCartRepersonalizationAPI: MyCartRepersonalizationAPI,
) : TicketService {

    override fun watchTicketsForLiveEvent(tdlLiveEventId: String): Flow<List<Ticket>> =
        liveEventRepository.watchTicketsForEvent(tdlLiveEventId)

    /**
     * tdlEventId is not used: the ticket is looked up by tdlTicketId alone, and a missing row
     * gives null.
     */
    override suspend fun getTicket(tdlTicketId: String, tdlEventId: String): Ticket? =
        walletDBRepository.loadTicket(tdlTicketId)?.let { ticketOf(it.tdlTicketId, it.adaptersInfoJson) }

    /**
     * Several of the event's tickets allow a repersonalization: the user chooses among them.
     */
    override suspend fun getTicketSelectionEvaluation(tdlEventId: String): ServiceResult<TicketSelectionEvaluation> {
        // first() takes one emission and stops collecting, so the count reflects the tickets at
        // the time of the call.
        val count = liveEventRepository.watchTicketsForEvent(tdlEventId).first()
            .count { it.pass?.allowedActions?.contains(TicketCTA.RE_PERSONALIZATION) == true }
        // For example, three repersonalizable tickets give Multiple(3), and one or none give
        // Single.
        return ServiceResult.Success(if (count > 1) TicketSelectionEvaluation.Multiple(count) else TicketSelectionEvaluation.Single)
    }

    /**
     * Two calls run in sequence: a new cart is created, then its result is retrieved with the
     * ticket's pass id, ticket id and name. mapCatching turns a getOrThrow that throws into a
     * failure. A null checkoutUrl gives Success(null). A failure that is not an SDKException is
     * wrapped as GeneralError.Unknown with its message.
     */
    override suspend fun getWebRepersonalisationUrl(ticket: Ticket): OptionalServiceResult<String> =
        myCartRepersonalizationAPI.createNewShoppingCart()
            .mapCatching { cart ->
                myCartRepersonalizationAPI.retrieveCartResult(cart.cartId, ticket.pass?.id, ticket.tdlTicketId, ticket.personalizationData?.let { MCPersonalizationDataDTO(it.firstName, it.lastName) }).getOrThrow()?.checkoutUrl
            }
            .fold({ OptionalServiceResult.Success(it) }, { OptionalServiceResult.Error(it as? SDKException ?: GeneralError.Unknown(debugMessage = it.message)) })
}

package com.dravirix.moa.wallet.api.ticket

import com.dravirix.moa.core.api.common.OptionalServiceResult
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.api.ticket.models.repersonalization.TicketSelectionEvaluation
import kotlinx.coroutines.flow.Flow

/**
 * The tickets in the wallet.
 */
interface TicketService {
    /**
     * The event's tickets in the wallet, as a flow to collect. getTicket is the one-off lookup of
     * a single ticket.
     */
    fun watchTicketsForLiveEvent(tdlLiveEventId: String): Flow<List<Ticket>>

    /** Null when the wallet holds no such ticket. */
    suspend fun getTicket(tdlTicketId: String, tdlEventId: String): Ticket?

    /** Whether a repersonalization on the event concerns one ticket or several. */
    suspend fun getTicketSelectionEvaluation(tdlEventId: String): ServiceResult<TicketSelectionEvaluation>

    /**
     * The web checkout of a repersonalization of [ticket]: a shopping cart holding the ticket.
     */
    suspend fun getWebRepersonalisationUrl(ticket: Ticket): OptionalServiceResult<String>
}

package com.dravirix.moa.wallet.api.cancellation

import com.dravirix.moa.core.api.common.OptionalServiceResult
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import kotlinx.coroutines.flow.Flow

/**
 * Cancellation of tickets: whether an event's tickets may be cancelled, and where their
 * cancellation is requested.
 */
interface CancellationService {
    /**
     * Whether the tickets of [tdlEventId] may be cancelled, given as a flow to collect rather than
     * a single answer.
     */
    fun watchCancellationAllowedForEvent(tdlEventId: String): Flow<Boolean>

    /**
     * The cancellation web shop's address for the passes of [tickets]; none when the remote config
     * names no such page or no ticket has a pass.
     */
    suspend fun getCancellationURLForSelectedTickets(tickets: List<Ticket>): OptionalServiceResult<String>
}

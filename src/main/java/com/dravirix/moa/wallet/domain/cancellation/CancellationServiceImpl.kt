/*
 * Answers the cancellation questions of the wallet for an event. Whether cancellation is allowed
 * comes straight from the live event repository's flow. The cancellation link is built from the
 * remote config's URL and the passes of the chosen tickets.
 */
package com.dravirix.moa.wallet.domain.cancellation

import com.dravirix.moa.core.api.common.OptionalServiceResult
import com.dravirix.moa.core.domain.config.RemoteConfigRepository
import com.dravirix.moa.core.domain.utils.simpleMessageFormat
import com.dravirix.moa.wallet.api.cancellation.CancellationService
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.domain.liveevent.LiveEventRepository
import kotlinx.coroutines.flow.Flow

internal class CancellationServiceImpl(
    private val liveEventRepository: LiveEventRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
) : CancellationService {
    override fun watchCancellationAllowedForEvent(tdlEventId: String): Flow<Boolean> =
        liveEventRepository.watchCancellationAllowedForEvent(tdlEventId)

    /** The remote config's cancellationUrl with the pass ids, comma separated, for its {0}. */
    override suspend fun getCancellationURLForSelectedTickets(tickets: List<Ticket>): OptionalServiceResult<String> {
        // Tickets without a pass are skipped. If none is left, ifEmpty returns Success(null) from
        // the function before the config is read.
        val passIds = tickets.mapNotNull { it.pass?.id }.ifEmpty { return OptionalServiceResult.Success(null) }
        val page = remoteConfigRepository.getRemoteConfig()?.cancellationUrl
        // For passes p1 and p2 the argument is "p1,p2". A missing config or URL also gives
        // Success(null).
        return OptionalServiceResult.Success(page?.let { simpleMessageFormat(it, passIds.joinToString(",")) })
    }
}

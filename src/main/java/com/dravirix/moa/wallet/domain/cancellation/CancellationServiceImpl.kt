package com.dravirix.moa.wallet.domain.cancellation

import com.dravirix.moa.wallet.api.cancellation.CancellationService
import com.dravirix.moa.wallet.domain.liveevent.LiveEventRepository
import kotlinx.coroutines.flow.Flow

internal class CancellationServiceImpl(private val liveEventRepository: LiveEventRepository) : CancellationService {
    override fun watchCancellationAllowedForEvent(tdlEventId: String): Flow<Boolean> =
        liveEventRepository.watchCancellationAllowedForEvent(tdlEventId)
}

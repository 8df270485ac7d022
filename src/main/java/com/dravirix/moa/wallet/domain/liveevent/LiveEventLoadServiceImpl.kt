/*
 * Triggers the content sync and reports its Result as a ServiceResult: a forced full load for all
 * events, or a load narrowed to one event id.
 */
package com.dravirix.moa.wallet.domain.liveevent

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.common.mapToServiceResult
import com.dravirix.moa.wallet.api.liveevent.LiveEventLoadService
import com.dravirix.moa.wallet.domain.syncupdate.SyncUpdateRepository

internal class LiveEventLoadServiceImpl(private val syncUpdateRepository: SyncUpdateRepository) : LiveEventLoadService {
    override suspend fun loadAllLiveEventData(): ServiceResult<Unit> =
        syncUpdateRepository.updateContent(forceFullLoad = true).mapToServiceResult()

    /**
     * forceFullLoad is not passed here, so the repository's default for that flag applies.
     */
    override suspend fun loadSingleLiveEventData(tdlEventId: String): ServiceResult<Unit> =
        syncUpdateRepository.updateContent(tdlEventId = tdlEventId).mapToServiceResult()
}

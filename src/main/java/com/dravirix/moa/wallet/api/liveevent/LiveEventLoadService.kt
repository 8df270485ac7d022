package com.dravirix.moa.wallet.api.liveevent

import com.dravirix.moa.core.api.common.ServiceResult

/**
 * Loads the signed-in customer's live events and their tickets from the server into the wallet.
 */
interface LiveEventLoadService {
    /**
     * Success carries no data; the loaded events and tickets land in the wallet.
     */
    suspend fun loadAllLiveEventData(): ServiceResult<Unit>
    suspend fun loadSingleLiveEventData(tdlEventId: String): ServiceResult<Unit>
}

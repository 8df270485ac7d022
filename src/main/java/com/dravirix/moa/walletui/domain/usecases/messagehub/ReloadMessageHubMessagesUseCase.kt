package com.dravirix.moa.walletui.domain.usecases.messagehub

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.wallet.api.error.ReloadError
import com.dravirix.moa.wallet.api.liveevent.LiveEventService
import com.dravirix.moa.wallet.api.messagehub.MessageHubService

/**
 * Loads the message hub's messages again; with [tdlEventId], the news of that event, which must
 * be one of the wallet's events.
 */
class ReloadMessageHubMessagesUseCase(
    private val messageHubService: MessageHubService,
    private val liveEventService: LiveEventService,
) {
    suspend fun call(tdlEventId: String? = null): ServiceResult<Unit> {
        // An unknown event fails without reloading. The reload takes no event, so the id only
        // gates it.
        if (tdlEventId != null && liveEventService.getLiveEvent(tdlEventId) == null) {
            return ServiceResult.Error(ReloadError.EventNotFound())
        }
        return messageHubService.reloadMessages()
    }
}

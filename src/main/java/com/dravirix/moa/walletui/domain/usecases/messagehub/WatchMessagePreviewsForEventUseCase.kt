package com.dravirix.moa.walletui.domain.usecases.messagehub

import com.dravirix.moa.wallet.api.liveevent.LiveEventService
import com.dravirix.moa.wallet.api.messagehub.Message
import com.dravirix.moa.wallet.api.messagehub.MessageHubService
import kotlinx.coroutines.flow.Flow

/** The message hub's news on one event, newest first. */
class WatchMessagePreviewsForEventUseCase(
    private val liveEventService: LiveEventService,
    private val messageHubService: MessageHubService,
) {
    fun call(tdlEventId: String): Flow<List<Message>> = messageHubService.watchMessagesForEvent(tdlEventId)
}

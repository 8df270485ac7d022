package com.dravirix.moa.walletui.domain.usecases.messagehub

import com.dravirix.moa.wallet.api.liveevent.LiveEventService
import com.dravirix.moa.wallet.api.messagehub.Message
import com.dravirix.moa.wallet.api.messagehub.MessageHubService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

/** The message hub's news on one event, newest first, reloaded from the message hub as watching starts. */
class WatchMessagePreviewsForEventUseCase(
    private val liveEventService: LiveEventService,
    private val messageHubService: MessageHubService,
) {
    /**
     * The reload runs each time the flow is collected, before the event's messages arrive. Its
     * result is ignored.
     */
    fun call(tdlEventId: String): Flow<List<Message>> =
        messageHubService.watchMessagesForEvent(tdlEventId).onStart { messageHubService.reloadMessages() }
}

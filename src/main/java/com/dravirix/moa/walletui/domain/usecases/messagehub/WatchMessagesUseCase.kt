package com.dravirix.moa.walletui.domain.usecases.messagehub

import com.dravirix.moa.wallet.api.messagehub.Message
import com.dravirix.moa.wallet.api.messagehub.MessageHubService
import kotlinx.coroutines.flow.Flow

/** The customer's messages, or with [tdlEventId] the news of that event. */
class WatchMessagesUseCase(private val messageHubService: MessageHubService) {
    /**
     * A null id watches previews of all the customer's messages. Any id, even a blank one, watches
     * that event's.
     */
    fun call(tdlEventId: String? = null): Flow<List<Message>> =
        tdlEventId?.let { messageHubService.watchMessagesForEvent(it) }
            ?: messageHubService.watchAllCustomerMessagesPreview()
}

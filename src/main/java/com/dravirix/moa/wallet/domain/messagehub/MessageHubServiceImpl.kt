/*
 * Keeps the message hub's messages in memory in one StateFlow, which reloadMessages replaces as a
 * whole and both watch methods read. Until the first successful reload, watchers see an empty
 * list. A failed reload leaves the previous list in place.
 */
package com.dravirix.moa.wallet.domain.messagehub

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.common.mapToServiceResult
import com.dravirix.moa.wallet.api.messagehub.Message
import com.dravirix.moa.wallet.api.messagehub.MessageHubService
import com.dravirix.moa.wallet.data.common.network.WalletApi
import kotlin.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.Serializable

/**
 * The messages of the message hub (SDKConfiguration.messageHubApiConfig, GET "messages"), kept
 * from the last reload.
 */
internal class MessageHubServiceImpl(private val walletApi: WalletApi) : MessageHubService {

    private val messages = MutableStateFlow<List<Message>>(emptyList())

    override fun watchAllCustomerMessagesPreview(): Flow<List<Message>> = messages

    /**
     * The filter runs again on every new list, so an event's messages follow each reload.
     */
    override fun watchMessagesForEvent(tdlEventId: String): Flow<List<Message>> =
        messages.map { all -> all.filter { it.tdlEventId == tdlEventId } }

    /**
     * The state is written only inside map, which runs only when the request succeeded.
     */
    override suspend fun reloadMessages(): ServiceResult<Unit> =
        walletApi.request<List<MessageDTO>>({ it.messageHubApiConfig }, "messages")
            .map { loaded ->
                messages.value = loaded.map {
                    // A message without publishedDate gets null, and sortedByDescending treats
                    // null as the smallest value, so such messages come last.
                    Message(it.id, it.read, it.headline, it.description, it.isImportant, it.tdlEventId, it.publishedDate?.let(Instant::parse))
                }.sortedByDescending { it.publishedDate }
            }.mapToServiceResult()

    @Serializable
    private class MessageDTO(
        val id: String,
        val read: Boolean = false,
        val headline: String,
        val description: String,
        val isImportant: Boolean = false,
        val tdlEventId: String? = null,
        val publishedDate: String? = null,
    )
}

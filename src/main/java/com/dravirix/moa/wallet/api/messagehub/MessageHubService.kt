package com.dravirix.moa.wallet.api.messagehub

import com.dravirix.moa.core.api.common.ServiceResult
import kotlin.time.Instant
import kotlinx.coroutines.flow.Flow

/**
 * The news the message hub has for the signed-in customer, in general or on one of their events.
 */
interface MessageHubService {
    /** The messages loaded last, newest first. */
    fun watchAllCustomerMessagesPreview(): Flow<List<Message>>
    fun watchMessagesForEvent(tdlEventId: String): Flow<List<Message>>
    suspend fun reloadMessages(): ServiceResult<Unit>
}

/** A news message; [tdlEventId] is set for news on one event. */
data class Message(
    val id: String,
    val read: Boolean = false,
    val headline: String,
    val description: String,
    val isImportant: Boolean = false,
    val tdlEventId: String? = null,
    val publishedDate: Instant? = null,
)

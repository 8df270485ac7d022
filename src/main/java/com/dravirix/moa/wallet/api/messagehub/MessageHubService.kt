package com.dravirix.moa.wallet.api.messagehub

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import kotlin.time.Clock
import kotlin.time.Duration.Companion.hours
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
) {
    /** How long ago the message was published, as the text that says so. */
    val deltaPeriod: DeltaPeriod
        get() = publishedDate?.let { Clock.System.now() - it }.let { age ->
            when {
                // With no published date there is no text key.
                age == null -> DeltaPeriod(null)
                // Under one hour reads as recent, with no number. A date in the future gives a
                // negative age, which lands here too.
                age < 1.hours -> DeltaPeriod(TextResourceEnum.news_recently)
                // Under a day, the text counts whole hours: 5 h 40 min gives 5. From a day on it
                // counts whole days: 49 h gives 2.
                age.inWholeDays < 1 -> DeltaPeriod(TextResourceEnum.news_hours_ago, listOf(age.inWholeHours))
                else -> DeltaPeriod(TextResourceEnum.news_days_ago, listOf(age.inWholeDays))
            }
        }
}

/** A message's age as a text key with its arguments; no key when the date is unknown. */
data class DeltaPeriod(val textResourceEnum: TextResourceEnum?, val args: List<Any>? = null)

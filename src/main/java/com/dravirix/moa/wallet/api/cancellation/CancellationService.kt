package com.dravirix.moa.wallet.api.cancellation

import kotlinx.coroutines.flow.Flow

/**
 * Cancellation of tickets: whether an event's tickets may be cancelled.
 */
interface CancellationService {
    fun watchCancellationAllowedForEvent(tdlEventId: String): Flow<Boolean>
}

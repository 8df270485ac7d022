/*
 * Declares the contract for reading live events keyed by tdlEventId, either as Flow streams that
 * keep emitting or as one-shot suspending lookups. It also covers grouped future, past and hidden
 * lists, a visibility change, next-event info, lifecycle state and share data.
 */
package com.dravirix.moa.wallet.api.liveevent

import com.dravirix.moa.core.api.common.OptionalServiceResult
import com.dravirix.moa.wallet.api.liveevent.models.CalendarShareData
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.NativeShareData
import com.dravirix.moa.wallet.api.liveevent.models.NextEventInfo
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventGroup
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventLifecycleState

import kotlinx.coroutines.flow.Flow

interface LiveEventService {
    fun watchLiveEvent(tdlEventId: String): Flow<LiveEvent>
    /**
     * The nullable return allows for a missing event, whereas watchLiveEvent emits only non-null
     * LiveEvent values.
     */
    suspend fun getLiveEvent(tdlEventId: String): LiveEvent?
    fun watchFutureEvents(): Flow<List<LiveEventGroup>>
    fun watchPastEvents(): Flow<List<LiveEventGroup>>
    fun watchHiddenEvents(): Flow<List<LiveEventGroup>>
    /**
     * This is neither suspending nor returning a value, so callers get no result from it.
     */
    fun changeVisibilityOfLiveEvent(tdlEventId: String)

    /**
     * A stream of nullable values, so collectors must handle a null emission.
     */
    fun watchNextEventInfo(): Flow<NextEventInfo?>

    fun watchLiveEventLifecycleState(tdlEventId: String): Flow<LiveEventLifecycleState?>

    // --- Share ---
    suspend fun getNativeShareData(tdlEventId: String): OptionalServiceResult<NativeShareData>
    /**
     * This is wrapped in OptionalServiceResult, like getNativeShareData, rather than returned as a
     * plain nullable.
     */
    suspend fun getCalendarShareData(tdlEventId: String): OptionalServiceResult<CalendarShareData>
}

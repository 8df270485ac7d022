package com.dravirix.moa.wallet.domain.liveevent

import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventMainAndSubTypeMapping
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventMainType
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventSubType
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import kotlinx.coroutines.flow.Flow

/**
 * Contract for reading live-events and their tickets. Every watch method returns a Flow that keeps
 * emitting on updates, so each collector must cancel it, for example with firstOrNull().
 * getLiveEvent and watchLiveEvent give null for an unknown event.
 * changeVisibilityOfLiveEvent toggles visibility, so two calls restore the state.
 */
public interface LiveEventRepository {

    /**
     * Get all live-events of the wallet with the given visibility.
     * The returned [Flow] informs about updates, so make sure to cancel the returned [Flow] after not needed anymore.
     */
    public fun watchAllLiveEventsByVisibility(isVisibilityHidden: Boolean): Flow<List<LiveEvent>>

    /**
     * Get the live-event for a given [tdlEventId].
     * The returned [Flow] informs about updates, so make sure to cancel the returned [Flow] after not needed anymore
     * (e.g. by using "firstOrNull()").
     */
    public fun watchLiveEvent(tdlEventId: String): Flow<LiveEvent?>

    /**
     * Whether cancellation is allowed for the live-event with the given [tdlEventId].
     * The returned [Flow] informs about updates, so make sure to cancel the returned [Flow] after not needed anymore
     * (e.g. by using "firstOrNull()").
     */
    public fun watchCancellationAllowedForEvent(tdlEventId: String): Flow<Boolean>

    /**
     * Get the live-event for a given [tdlEventId].
     */
    public suspend fun getLiveEvent(tdlEventId: String): LiveEvent?

    /**
     * Change visibility, so change from hidden to visible or visible to hidden.
     */
    public fun changeVisibilityOfLiveEvent(tdlEventId: String)

    /**
     * Get all [Ticket]s of the live-event.
     */
    public fun watchTicketsForEvent(tdlEventId: String): Flow<List<Ticket>>

    /**
     * Get a mapped [LiveEventMainAndSubTypeMapping] value for the [mainType] and [subType] parameter.
     */
    public fun getLiveEventTypeMapping(
        liveEventMainType: LiveEventMainType?,
        liveEventSubType: LiveEventSubType?,
    ): LiveEventMainAndSubTypeMapping

}

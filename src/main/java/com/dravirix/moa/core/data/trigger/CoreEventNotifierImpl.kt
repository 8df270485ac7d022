package com.dravirix.moa.core.data.trigger

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Events reach the watchers present when they are sent; nothing is replayed.
 */
class CoreEventNotifierImpl : EventNotifier {
    /**
     * With 16 extra slots and DROP_OLDEST, tryEmit never suspends or fails, and a slow watcher
     * loses the oldest events.
     */
    private val mutableEvents = MutableSharedFlow<CoreEvent>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val events: SharedFlow<CoreEvent> = mutableEvents

    override fun notify(event: CoreEvent) {
        mutableEvents.tryEmit(event)
    }
}

package com.dravirix.moa.core.data.trigger

import kotlinx.coroutines.flow.SharedFlow

/**
 * Hands core events to the parts that watch them.
 */
interface EventNotifier {
    val events: SharedFlow<CoreEvent>

    /**
     * Not a suspend function, so platform callbacks such as the connectivity one can call it
     * directly.
     */
    fun notify(event: CoreEvent)
}

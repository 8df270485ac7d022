package com.dravirix.moa.core.data.trigger

/**
 * An event carries no data; a watcher learns only that it happened.
 */
enum class CoreEvent {
    /**
     * The device is connected again after it was disconnected.
     */
    CONNECTIVITY_RESTORED,
}

package com.dravirix.moa.android.core.ui.composables.onetimeevent

/**
 * An event the UI handles once, such as a navigation or a message; after handling, the state
 * holder replaces it with [Consumed].
 */
sealed interface OneTimeEvent<out T> {
    data class Invoked<T>(val content: T) : OneTimeEvent<T>
    /**
     * Consumed carries no content, so one shared object serves as the consumed state for every T.
     */
    data object Consumed : OneTimeEvent<Nothing>
}

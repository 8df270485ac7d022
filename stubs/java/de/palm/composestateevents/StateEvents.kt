/*
 * STAND-IN for the compose-state-events library (de.palm.composestateevents, not served by Maven
 * Central): one-shot events kept in a screen state, which a composable handles once and then
 * reports as consumed. Only the members the wallet screens call.
 */
package de.palm.composestateevents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState

/** An event without content: [triggered] until the screen has handled it, then [consumed]. */
sealed interface StateEvent {
    data object Triggered : StateEvent
    data object Consumed : StateEvent
}

val triggered: StateEvent = StateEvent.Triggered
val consumed: StateEvent = StateEvent.Consumed

/** An event that carries [content] to its handler while it is triggered. */
sealed interface StateEventWithContent<T> {
    /**
     * A data class, unlike the library's plain class: a trigger with equal content that replaces
     * an unhandled one runs the action once, not twice.
     */
    data class Triggered<T>(val content: T) : StateEventWithContent<T>
    class Consumed<T> : StateEventWithContent<T>
}

fun <T> triggered(content: T): StateEventWithContent<T> = StateEventWithContent.Triggered(content)
fun <T> consumed(): StateEventWithContent<T> = StateEventWithContent.Consumed()

/** Runs [action] once each time [event] is triggered, then calls [onConsumed]. */
@Composable
fun EventEffect(event: StateEvent, onConsumed: () -> Unit, action: suspend () -> Unit) {
    val currentAction by rememberUpdatedState(action)
    LaunchedEffect(event) {
        if (event is StateEvent.Triggered) {
            currentAction()
            onConsumed()
        }
    }
}

/** Runs [action] with the event's content once each time [event] is triggered, then calls [onConsumed]. */
@Composable
fun <T> EventEffect(event: StateEventWithContent<T>, onConsumed: () -> Unit, action: suspend (T) -> Unit) {
    val currentAction by rememberUpdatedState(action)
    LaunchedEffect(event) {
        if (event is StateEventWithContent.Triggered<T>) {
            currentAction(event.content)
            onConsumed()
        }
    }
}

/**
 * For navigation: the event is consumed before the navigation runs, so that coming back to the
 * screen does not navigate again.
 */
@Composable
fun NavigationEventEffect(event: StateEvent, onConsumed: () -> Unit, onNavigationEventReceived: () -> Unit) {
    LaunchedEffect(event) {
        if (event is StateEvent.Triggered) {
            onConsumed()
            onNavigationEventReceived()
        }
    }
}

@Composable
fun <T> NavigationEventEffect(
    event: StateEventWithContent<T>,
    onConsumed: () -> Unit,
    onNavigationEventReceived: (T) -> Unit,
) {
    LaunchedEffect(event) {
        if (event is StateEventWithContent.Triggered<T>) {
            onConsumed()
            onNavigationEventReceived(event.content)
        }
    }
}

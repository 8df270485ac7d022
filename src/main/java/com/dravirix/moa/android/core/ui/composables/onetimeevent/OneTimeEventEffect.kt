package com.dravirix.moa.android.core.ui.composables.onetimeevent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.NonRestartableComposable

import kotlinx.coroutines.CoroutineScope

@Composable
@NonRestartableComposable
public fun <T> OneTimeEventEffect(
    event: OneTimeEvent<T>,
    block: suspend CoroutineScope.(OneTimeEvent.Invoked<T>) -> Unit
) {
    // Keying on the invoked flag and the event runs the block once for each invoked event and
    // restarts it when the state flips or a new event replaces the previous one.
    val isInvoked = event is OneTimeEvent.Invoked
    // Once the event is not invoked, the effect restarts and does nothing, which cancels a block
    // that is still running.
    LaunchedEffect(isInvoked, event) {
        (event as? OneTimeEvent.Invoked<T>)?.let { invoked -> block(invoked) }
    }
}

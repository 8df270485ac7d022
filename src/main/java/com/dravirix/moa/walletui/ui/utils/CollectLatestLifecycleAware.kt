package com.dravirix.moa.walletui.ui.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/** Collects the flow while [owner] is started; what comes while it is stopped is not handled. */
suspend fun <T> Flow<T>.collectLatestLifecycleAware(owner: LifecycleOwner, action: suspend (T) -> Unit) {
    // Suspends until [owner] is destroyed. A new value cancels an action that is still running.
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) { collectLatest(action) }
}

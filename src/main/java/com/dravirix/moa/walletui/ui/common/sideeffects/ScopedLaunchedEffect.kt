package com.dravirix.moa.walletui.ui.common.sideeffects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope

/** Runs [block] with [key] each time [key] changes, in the composition's scope. */
@Composable
fun <T> ScopedLaunchedEffect(key: T, block: suspend CoroutineScope.(T) -> Unit) {
    // A new key cancels the running block and starts it again with the new key.
    LaunchedEffect(key) { block(key) }
}

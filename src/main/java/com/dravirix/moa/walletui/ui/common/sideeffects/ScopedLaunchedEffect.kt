package com.dravirix.moa.walletui.ui.common.sideeffects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope

/** A [LaunchedEffect] keyed on [key] whose block gets the key's value each time it changes. */
@Composable
fun <T> ScopedLaunchedEffect(key: T, block: suspend CoroutineScope.(T) -> Unit) {
    LaunchedEffect(key) { block(key) }
}

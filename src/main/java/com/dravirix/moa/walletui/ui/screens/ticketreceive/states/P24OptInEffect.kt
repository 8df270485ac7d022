/*
 * Composable that reports the opt-in as accepted once, when it first enters composition.
 */
package com.dravirix.moa.walletui.ui.screens.ticketreceive.states

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun p24OptInEffect(
    onP24OptInChanged: (Boolean) -> Unit,
) {
    // The Unit key keeps this from relaunching on recomposition.
    LaunchedEffect(Unit) {
        onP24OptInChanged(true)
    }
}

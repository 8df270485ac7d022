package com.dravirix.moa.walletui.ui.common

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/** Hands the system back press to [onBackPressed] while this is in the composition. */
@Composable
fun BackPressHandler(onBackPressed: () -> Unit) {
    // This is always enabled, so while composed it takes every back press.
    BackHandler(onBack = onBackPressed)
}

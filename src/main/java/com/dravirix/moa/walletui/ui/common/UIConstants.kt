package com.dravirix.moa.walletui.ui.common

import androidx.compose.ui.unit.dp

/** Sizes of the system's parts that the wallet screens leave room for. */
object UIConstants {
    /**
     * This is a fixed value, not read from the device's insets.
     */
    val NAVIGATION_BAR_HEIGHT = 48.dp
}

package com.dravirix.moa.walletui.ui.screens.overview

/** The overview's arguments: whether a deep link opened it, and whether it looks for messages. */
data class OverviewScreenNavArgs(
    val isFromDeepLink: Boolean = false,
    val checkForMessages: Boolean = false,
)

/*
 * Holds one composable lambda that shows the ticket action loading view across the whole screen.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.views

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Padding comes after fillMaxSize, so the system bar insets are applied inside the full-screen
 * area.
 */
internal val transferLoadingContent : @Composable (() -> Unit) = {
    TicketActionLoading(
        modifier = Modifier.fillMaxSize().systemBarsPadding()
    )
}

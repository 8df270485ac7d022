/*
 * Centres an accent-coloured animated progress circle, with a 4 dp stroke, in a box sized only by
 * the caller's modifier.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.views

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.ui.common.loading.CircularProgressAnimated
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme

/** Shown while a ticket action's request runs. */
@Composable
fun TicketActionLoading(modifier: Modifier = Modifier) {
    // Without a size in modifier the box only wraps the spinner, so centring shows only when the
    // caller gives it room.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressAnimated(color = LocalAppColorScheme.current.accent, strokeWidth = 4.dp)
    }
}

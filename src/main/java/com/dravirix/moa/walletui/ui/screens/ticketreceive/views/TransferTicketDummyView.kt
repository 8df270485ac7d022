/*
 * Reserves a rounded, card-coloured block 100 dp high; its width comes only from the caller's
 * modifier.
 */
package com.dravirix.moa.walletui.ui.screens.ticketreceive.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes

/** The ticket's place while nothing is known of its event. */
@Composable
fun TransferTicketDummyView(modifier: Modifier = Modifier) {
    // Height is set before clip and background, so the fill covers the full 100 dp. Without a
    // width in modifier, the empty box may collapse to nothing.
    Box(
        modifier = modifier
            .height(100.dp)
            .clip(LocalAppShapes.current.medium)
            .background(LocalAppColorScheme.current.cardBackground),
    )
}

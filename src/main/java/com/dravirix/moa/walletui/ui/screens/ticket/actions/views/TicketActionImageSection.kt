/*
 * Draws a step's icon 100 dp square, its painter looked up from the enum through the remembered
 * icon mapper and tinted with the theme's accent colour.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.views

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme

/** The large icon at the top of a ticket action step. */
@Composable
fun TicketActionImageSection(iconResourceEnum: IconResourceEnum, modifier: Modifier = Modifier) {
    // A null contentDescription marks the icon as decorative, so accessibility services skip it.
    Icon(
        painter = rememberIconResourceMapper().painterResourceFromEnum(iconResourceEnum),
        contentDescription = null,
        modifier = modifier.size(100.dp),
        tint = LocalAppColorScheme.current.accent,
    )
}

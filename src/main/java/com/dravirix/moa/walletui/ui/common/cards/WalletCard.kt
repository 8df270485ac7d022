/*
 * Wraps content in a Material card with the theme's medium shape, a 1 dp outline and the given
 * background.
 */
package com.dravirix.moa.walletui.ui.common.cards

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes

/** A card with the theme's outline; with [onClick] it is clickable while [enabled]. */
@Composable
fun WalletCard(
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalAppColorScheme.current.cardBackground,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // The click handler is added only when onClick is given. With enabled false the card ignores
    // taps but looks the same, because only the click handling reads enabled.
    Card(
        modifier = if (onClick != null) modifier.clickable(enabled = enabled, onClick = onClick) else modifier,
        shape = LocalAppShapes.current.medium,
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        border = BorderStroke(1.dp, LocalAppColorScheme.current.cardOutline),
    ) {
        content()
    }
}

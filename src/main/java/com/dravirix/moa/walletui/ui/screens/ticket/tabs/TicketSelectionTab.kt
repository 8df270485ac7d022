/*
 * Draws a tab label as clickable text clipped to the small shape, with its fill, colour and weight
 * chosen from the active and MOA flags.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

/** The tab of one ticket page; the active one is filled (MOA) or underlined in colour. */
@Composable
fun TicketSelectionTab(
    text: String,
    isActive: Boolean,
    isMoaUi: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalAppColorScheme.current
    // Clip comes before background and clickable, so the fill and the touch feedback follow the
    // rounded shape; padding comes last, so it lies inside the click area.
    WalletText(
        text = text,
        modifier = modifier
            .clip(LocalAppShapes.current.small)
            .background(if (isActive && isMoaUi) colors.tint else colors.background)
            .clickable(onClick = onClick)
            .padding(horizontal = LocalAppSizes.current.default, vertical = LocalAppSizes.current.small),
        color = when {
            // Checked first, so an active MOA tab gets onTint on the tint fill. An active tab
            // outside MOA gets primary on the plain background, and inactive tabs get typo. Bold
            // depends on isActive alone.
            isActive && isMoaUi -> colors.onTint
            isActive -> colors.primary
            else -> colors.typo
        },
        style = if (isActive) LocalAppTypography.current.bodyMediumBold else LocalAppTypography.current.bodyMedium,
    )
}

/*
 * Draws a small filled circle with a forward arrow icon, taking its colours and sizes either from
 * fixed values when the MOA toggle is on or from the theme's colour scheme and size tokens
 * otherwise.
 */
package com.dravirix.moa.walletui.ui.screens.subviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.theme.WalletColors

@Composable
fun RoundArrowView() {

    // Every colour and size below branches on this one flag.
    val isMOA = LocalAppUIFeatureToggle.current.isMOA()
    val bgColor =
        if (isMOA) LocalAppColorScheme.current.accent else LocalAppColorScheme.current.primary
    val textColor = if (isMOA) WalletColors.white else LocalAppColorScheme.current.secondary
    // With MOA on, the 25dp circle holds an 18dp icon, leaving 3.5dp on each side of it.
    val size = if (isMOA) 25.dp else LocalAppSizes.current.xl
    val iconSize = if (isMOA) 18.dp else LocalAppSizes.current.large

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Padding comes before size, so the circle keeps its full size and the space sits outside
        // it; clip comes before background, so the fill is round.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .padding(start = LocalAppSizes.current.small)
                .size(size)
                .clip(CircleShape)
                .background(bgColor)
        ) {
            // With a null contentDescription, accessibility services treat the arrow as
            // decoration.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
                contentDescription = null,
                modifier = Modifier.size(iconSize), tint = textColor
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun RoundArrowViewPreview() {
    DynamicWalletAppTheme {
        RoundArrowView()
    }
}

@Preview(showBackground = true)
@Composable
fun RoundArrowView_MOA_Preview() {
    // Unlike the preview above, this one passes isMOA = true to the theme.
    DynamicWalletAppTheme(isMOA = true) {
        RoundArrowView()
    }
}

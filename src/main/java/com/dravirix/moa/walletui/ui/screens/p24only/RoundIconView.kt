/*
 * Draws one icon centred in a filled circle, inset from the start edge, with colors and sizes
 * chosen by the MOA feature toggle read from composition locals. RoundIconView derives the
 * background, tint, circle size and icon size from that single flag, then maps the given enum to a
 * painter for the icon. The two previews render it under the default theme and with the theme's
 * isMOA flag set.
 */
package com.dravirix.moa.walletui.ui.screens.p24only

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.WalletColors
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle

@Composable
fun RoundIconView(iconResourceEnum: IconResourceEnum) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Read once, so the background, tint, circle size and icon size always switch together.
        val isMoa = LocalAppUIFeatureToggle.current.isMOA()
        val backgroundColor = if (isMoa) LocalAppColorScheme.current.accent else LocalAppColorScheme.current.typoHeader
        val iconColor = if (isMoa) WalletColors.white else LocalAppColorScheme.current.secondary

        // Padding is applied before size, clip and background, so the inset lies outside the
        // circle and stays unfilled while the circle keeps its full size.
        Box(
            modifier = Modifier
                .padding(start = LocalAppSizes.current.small)
                .size(if (isMoa) 25.dp else LocalAppSizes.current.xl)
                .clip(CircleShape)
                .background(backgroundColor),
            contentAlignment = Alignment.Center
        ) {
            val iconResourceMapper = rememberIconResourceMapper()
            // contentDescription is null, so accessibility services treat the icon as decorative
            // and skip it.
            Icon(
                painter = iconResourceMapper.painterResourceFromEnum(iconResourceEnum),
                contentDescription = null,
                modifier = Modifier.size(if (isMoa) 18.dp else LocalAppSizes.current.large),
                tint = iconColor
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun RoundIconViewPreview() {
    DynamicWalletAppTheme {
        RoundIconView(
            iconResourceEnum = IconResourceEnum.LOCATION_FILLED
        )

    }
}

@Preview(showBackground = true)
@Composable
fun RoundIconView_MOA_Preview() {
    // Renders the same icon with the theme's isMOA flag set, for comparison with the preview
    // above.
    DynamicWalletAppTheme(isMOA = true) {
        RoundIconView(
            iconResourceEnum = IconResourceEnum.LOCATION_FILLED
        )
    }
}

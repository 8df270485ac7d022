/*
 * Shows a full-area prompt to select an event. It layers a blurred background image, a
 * half-transparent white layer and a centered icon with text. The outer Box draws its children in
 * order, so each later child covers the earlier ones. One color, contentColor, tints both the icon
 * and the text.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.WalletColors
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppSizes

@Composable
fun NoEventSelectedScreen(
    modifier: Modifier = Modifier,
    contentColor: Color = localAppColorScheme.current.alwaysPrimary
) {
    // The caller's modifier sets the bounds that the full-size children fill. contentAlignment
    // centers the Column, which has no size modifier of its own.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Crop scales the image to cover the whole box, keeping its aspect ratio and cutting off
        // overflow. A null contentDescription marks it decorative.
        Image(
            painter = rememberIconResourceMapper().painterResourceFromEnum(IconResourceEnum.NO_CONTENT_EVENT),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .blur(8.dp),
            contentScale = ContentScale.Crop,
        )
        // This white layer is declared after the image, so it draws over it and lightens it by
        // half. Moving it above the Image would hide it behind the picture.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(WalletColors.white.copy(alpha = 0.50f))
        )
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ){
            // The icon's square size comes from the theme's logoScreenVSpacing value.
            Icon(
                painter = rememberIconResourceMapper().painterResourceFromEnum(IconResourceEnum.TICKETS_NO_CONTENT),
                contentDescription = null,
                modifier = Modifier.size(localAppSizes.current.logoScreenVSpacing),
                tint = contentColor
            )

            VerticalSpacer(localAppSizes.current.default)
            WalletText(text = "Please select an event", color = contentColor)
        }
    }
}

/**
 * Renders the screen with its default arguments under a German locale, inside
 * DynamicWalletAppTheme.
 */
@Preview(locale = "de")
@Composable
private fun Preview_NoEventSelectedScreen() {
    DynamicWalletAppTheme {
        NoEventSelectedScreen()
    }
}

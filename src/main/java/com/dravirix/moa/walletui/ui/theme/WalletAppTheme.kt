package com.dravirix.moa.walletui.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Provides a flavour's colours, sizes, shapes, text styles and feature toggles to the wallet
 * screens; Material components underneath take the same primary and background colours, the
 * card colour under dialogs and menus and the tint under a selected chip, so that the wallet's
 * text colours stay readable on them in both modes.
 */
@Composable
fun WalletAppTheme(
    colorScheme: WalletColorScheme,
    featureToggle: UIFeatureToggle,
    content: @Composable () -> Unit,
) {
    // The wallet locals are provided around MaterialTheme, so the content sees both.
    CompositionLocalProvider(
        LocalAppColorScheme provides colorScheme,
        LocalAppUIFeatureToggle provides featureToggle,
        LocalAppSizes provides WalletSizes(),
        LocalAppShapes provides WalletShapes(),
        LocalAppTypography provides WalletTypography(),
    ) {
        // Colour roles not set here keep Material's light defaults, in dark mode too.
        MaterialTheme(
            colorScheme = lightColorScheme(
                primary = colorScheme.primary,
                background = colorScheme.background,
                surface = colorScheme.background,
                onSurface = colorScheme.typo,
                surfaceContainer = colorScheme.cardBackground,
                surfaceContainerHigh = colorScheme.cardBackground,
                secondaryContainer = colorScheme.tint,
            ),
            content = content,
        )
    }
}

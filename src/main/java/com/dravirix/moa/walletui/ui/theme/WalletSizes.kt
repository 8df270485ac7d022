package com.dravirix.moa.walletui.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing steps of the wallet screens, from [zero] to [huge]. */
data class WalletSizes(
    val zero: Dp = 0.dp,
    val mini: Dp = 4.dp,
    val small: Dp = 8.dp,
    val default: Dp = 16.dp,
    val big: Dp = 20.dp,
    val large: Dp = 24.dp,
    val xl: Dp = 32.dp,
    val huge: Dp = 40.dp,
    val logoScreenVSpacing: Dp = 120.dp,
    val defaultButtonMinHeight: Dp = 48.dp,
    val sponsorsVSpacing: Dp = 48.dp,
)

/**
 * Without a provider, screens get the default sizes, equal to what [WalletAppTheme] provides.
 */
val LocalAppSizes = staticCompositionLocalOf { WalletSizes() }
@JvmField
val localAppSizes = LocalAppSizes

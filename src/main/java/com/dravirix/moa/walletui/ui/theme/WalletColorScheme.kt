package com.dravirix.moa.walletui.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The colours of a wallet flavour, resolved for one UI mode. The host app builds one scheme per
 * mode (positional, in this order) and hands it to [WalletAppTheme].
 */
data class WalletColorScheme(
    val typo: Color,
    val alwaysPrimary: Color,
    val background: Color,
    val accent: Color,
    val primary: Color,
    val secondary: Color,
    val cardBackground: Color,
    val foreground: Color,
    val typoHeader: Color,
    val tint: Color,
    val onTint: Color,
    val cardBackgroundShade: Color,
    val cardOutline: Color,
    val containerBackgroundDefault: Color,
    val disabled: Color,
    val success: Color,
    val warning: Color,
    val error: Color,
    val typoOnWarning: Color,
    val roseBG: Color,
    val eventImgBG: Color,
    val interaction: Color,
    val alwaysDark: Color,
    val scrollBarColor: Color,
    val actionBackground: Color,
    val actionForeground: Color,
    val imageBorder: Color,
    val highlight: Color,
) {
    // Older call sites spell two of the colours with a capital letter.
    @get:JvmName("getTypoCapitalized") val Typo get() = typo
    @get:JvmName("getForegroundCapitalized") val Foreground get() = foreground
}

/**
 * There is no default: reading the scheme outside [WalletAppTheme] throws.
 */
val LocalAppColorScheme = staticCompositionLocalOf<WalletColorScheme> { error("No WalletColorScheme provided") }
/**
 * The same local as a field, for Java callers.
 */
@JvmField
val localAppColorScheme = LocalAppColorScheme

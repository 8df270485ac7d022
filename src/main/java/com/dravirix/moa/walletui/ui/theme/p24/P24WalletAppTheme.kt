package com.dravirix.moa.walletui.ui.theme.p24

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import com.dravirix.moa.walletui.ui.theme.MicoColors
import com.dravirix.moa.walletui.ui.theme.UIFeatureToggle
import com.dravirix.moa.walletui.ui.theme.WalletAppTheme
import com.dravirix.moa.walletui.ui.theme.WalletColorScheme

/** The P24 flavour's theme, with the colour tokens of [MicoColors]. */
@Composable
fun P24WalletAppTheme(content: @Composable () -> Unit) {
    // Dark follows the system setting read at composition, so switching the mode recomposes with
    // the other colours.
    WalletAppTheme(
        colorScheme = p24Colors(isSystemInDarkTheme()),
        featureToggle = UIFeatureToggle(isMOA = false),
        content = content,
    )
}

/**
 * Most tokens come in a light and a dark variant; accent, neutral, purple and white are the same
 * in both modes.
 */
private fun p24Colors(dark: Boolean) = with(MicoColors) {
    val headline = if (dark) mc_content_headline_dark else mc_content_headline_light
    val body = if (dark) mc_content_body_dark else mc_content_body_light
    val background = if (dark) mc_container_background_default_dark else mc_container_background_default_light
    val shade = if (dark) mc_container_background_shader_dark else mc_container_background_shader_light
    val disabled = if (dark) mc_content_disabled_dark else mc_content_disabled_light
    val warning = if (dark) mc_content_warning_dark else mc_content_warning_light
    val buttonBackground = if (dark) mc_button_primary_background_default_dark else mc_button_primary_background_default_light
    val buttonContent = if (dark) mc_button_primary_content_default_dark else mc_button_primary_content_default_light
    // Positional, in [WalletColorScheme]'s order: typo is body, alwaysPrimary is the light
    // headline in both modes, and accent is Accent_600. Inserting a field there shifts every
    // colour after it.
    WalletColorScheme(
        body, mc_content_headline_light, background, mc_Colors_Accent_600, buttonBackground, buttonContent,
        shade, body, headline, mc_Colors_Accent_700_interaction, white, shade, mc_Colors_Neutral_200, background,
        disabled, if (dark) mc_content_success_dark else mc_content_success_light,
        if (dark) mc_container_background_warning_dark else mc_container_background_warning_light, warning,
        headline, mc_new_purple, shade, mc_Colors_Accent_700_interaction, mc_Colors_Neutral_950, mc_Colors_Neutral_400,
        buttonBackground, buttonContent, mc_Colors_Neutral_200, mc_Colors_Accent_500,
    )
}

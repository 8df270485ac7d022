/*
 * Builds the default ArcSecondaryButtonColors from the theme's secondary button color tokens, read
 * through the localColors composition local, so it must be called during composition.
 */
package com.dravirix.moa.android.core.ui.composables.button.base.secondary

import androidx.compose.runtime.Composable

import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors

object ArcSecondaryButton {

    /**
     * The nine slots map to the background, content and border tokens for the default, pressed and
     * inactive states, with the inactive tokens filling the disabled slots, and the result follows
     * the theme in effect at the call site.
     */
    @Composable
    fun defaultColors(): ArcSecondaryButtonColors = ArcSecondaryButtonColors(
        containerColorEnabled = localColors.current.button.background.secondary.default,
        contentColorEnabled = localColors.current.button.content.secondary.default,
        containerColorPressed = localColors.current.button.background.secondary.pressed,
        contentColorPressed = localColors.current.button.content.secondary.pressed,
        containerColorDisabled = localColors.current.button.background.secondary.inactive,
        contentColorDisabled = localColors.current.button.content.secondary.inactive,
        borderColorEnabled = localColors.current.button.border.secondary.default,
        borderColorPressed = localColors.current.button.border.secondary.pressed,
        borderColorDisabled = localColors.current.button.border.secondary.inactive
    )
}

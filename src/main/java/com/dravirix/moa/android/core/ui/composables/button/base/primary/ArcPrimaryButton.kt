package com.dravirix.moa.android.core.ui.composables.button.base.primary

import androidx.compose.runtime.Composable

import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors

/**
 * Supplies the theme-backed palette for ArcPrimaryBaseButton's colors parameter.
 */
object ArcPrimaryButton {
    /**
     * Defines a default color palette for the ArcPrimaryButton, using colors from the component theme.
     *
     * @return A configured `ArcPrimaryButtonColors` instance.
     */
    @Composable
    fun defaultColors() = ArcPrimaryButtonColors(
        containerColorEnabled = localColors.current.button.background.primary.default,
        contentColorEnabled = localColors.current.button.content.primary.default,
        containerColorPressed = localColors.current.button.background.primary.pressed,
        contentColorPressed = localColors.current.button.content.primary.pressed,
        containerColorDisabled = localColors.current.button.background.primary.inactive,
        contentColorDisabled = localColors.current.button.content.primary.inactive,
    )
}

/*
 * Holds the six colors a tertiary button uses, a container and a content color for each of
 * enabled, pressed and disabled. It builds the default set from the current theme.
 */
package com.dravirix.moa.android.core.ui.composables.button.base.tertiary

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dravirix.moa.android.core.ui.theme.primitives.ArcColorPrimitives
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors

data class ArcTertiaryButtonColors(
    val containerColorEnabled: Color,
    val contentColorEnabled: Color,
    val containerColorPressed: Color,
    val contentColorPressed: Color,
    val containerColorDisabled: Color,
    val contentColorDisabled: Color,
)

/**
 * Supplies the theme-backed palette for ArcTertiaryBaseButton: text only, with a subtle
 * background while pressed.
 */
object ArcTertiaryButton {
    /**
     * Composable because it reads localColors.current, so call it inside the theme. The container
     * is transparent except while pressed.
     */
    @Composable
    fun defaultColors() = ArcTertiaryButtonColors(
        containerColorEnabled = ArcColorPrimitives.Base.transparent,
        contentColorEnabled = localColors.current.button.content.secondary.default,
        containerColorPressed = localColors.current.action.subtle.background.selectable.pressed,
        contentColorPressed = localColors.current.button.content.secondary.pressed,
        containerColorDisabled = ArcColorPrimitives.Base.transparent,
        contentColorDisabled = localColors.current.button.content.secondary.inactive,
    )
}

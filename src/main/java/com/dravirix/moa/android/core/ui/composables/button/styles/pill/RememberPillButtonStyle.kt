/*
 * Builds the style for pill buttons of a given size. The size sets the height and icon size; the
 * text style and paddings come from the theme.
 */
package com.dravirix.moa.android.core.ui.composables.button.styles.pill

import androidx.compose.runtime.Composable
import com.dravirix.moa.android.core.ui.composables.button.base.ArcButtonStyle
import com.dravirix.moa.android.core.ui.composables.button.styles.ButtonSize
import com.dravirix.moa.android.core.ui.theme.primitives.ArcSizePrimitives
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.LocalDimens
import com.dravirix.moa.android.core.ui.theme.typography.LocalTextStyles

/**
 * Pill buttons have the square buttons' heights, with more horizontal padding for the round ends.
 */
@Composable
fun rememberPillButtonStyle(buttonSize: ButtonSize): ArcButtonStyle {
    // Example: MEDIUM gives minHeight s42 and iconSize s20; only LARGE uses the larger s24 icon.
    val (minHeight, iconSize) = when (buttonSize) {
        ButtonSize.SMALL -> ArcSizePrimitives.s36 to ArcSizePrimitives.s20
        ButtonSize.MEDIUM -> ArcSizePrimitives.s42 to ArcSizePrimitives.s20
        ButtonSize.LARGE -> ArcSizePrimitives.s56 to ArcSizePrimitives.s24
    }
    // Vertical padding is xxs and horizontal padding is md for every size, so only height and icon
    // differ between sizes.
    return ArcButtonStyle(
        minHeight = minHeight,
        iconSize = iconSize,
        textStyle = LocalTextStyles.current.label.emphasize.medium,
        verticalContentPadding = LocalDimens.current.container.padding.xxs,
        horizontalContentPadding = LocalDimens.current.container.padding.md,
    )
}

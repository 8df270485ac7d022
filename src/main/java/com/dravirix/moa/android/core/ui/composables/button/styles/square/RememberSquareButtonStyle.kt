/*
 * Maps a ButtonSize to the ArcButtonStyle for square buttons. It reads text styles and dimensions
 * from the current composition locals, so it can only run inside a composable. Only minimum height
 * and icon size vary by size; every size shares the same label text style and the same xxs padding
 * on both axes.
 */
package com.dravirix.moa.android.core.ui.composables.button.styles.square

import androidx.compose.runtime.Composable

import com.dravirix.moa.android.core.ui.composables.button.base.ArcButtonStyle
import com.dravirix.moa.android.core.ui.composables.button.styles.ButtonSize
import com.dravirix.moa.android.core.ui.theme.primitives.ArcSizePrimitives
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.LocalDimens
import com.dravirix.moa.android.core.ui.theme.typography.LocalTextStyles

@Composable
fun rememberSquareButtonStyle(buttonSize: ButtonSize): ArcButtonStyle =
    when (buttonSize) {
        // SMALL and MEDIUM share the s20 icon and differ only in minimum height, s36 versus s42.
        ButtonSize.SMALL ->
            ArcButtonStyle(
                minHeight = ArcSizePrimitives.s36,
                iconSize = ArcSizePrimitives.s20,
                textStyle = LocalTextStyles.current.label.emphasize.medium,
                verticalContentPadding = LocalDimens.current.container.padding.xxs,
                horizontalContentPadding = LocalDimens.current.container.padding.xxs,
            )
        ButtonSize.MEDIUM ->
            ArcButtonStyle(
                minHeight = ArcSizePrimitives.s42,
                iconSize = ArcSizePrimitives.s20,
                textStyle = LocalTextStyles.current.label.emphasize.medium,
                verticalContentPadding = LocalDimens.current.container.padding.xxs,
                horizontalContentPadding = LocalDimens.current.container.padding.xxs,
            )
        // LARGE is the only size that raises the icon, to s24, alongside its s56 minimum height.
        ButtonSize.LARGE ->
            ArcButtonStyle(
                minHeight = ArcSizePrimitives.s56,
                iconSize = ArcSizePrimitives.s24,
                textStyle = LocalTextStyles.current.label.emphasize.medium,
                verticalContentPadding = LocalDimens.current.container.padding.xxs,
                horizontalContentPadding = LocalDimens.current.container.padding.xxs,
            )
    }

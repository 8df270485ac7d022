package com.dravirix.moa.android.core.ui.composables.button.base

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * Defines the visual style and layout specifications for an [ArcBaseButton].
 *
 * This data class encapsulates various style properties that control the appearance
 * and structure of the button, such as minimum height, icon size, text styling,
 * and padding.
 *
 * @param minHeight The minimum height the button should occupy.
 * @param iconSize The size of the leading and trailing icons.
 * @param textStyle The [TextStyle] to be applied to the button's text content.
 * @param verticalContentPadding The vertical padding applied to the content within the button.
 * @param horizontalContentPadding The horizontal padding applied to the content within the button.
 */
data class ArcButtonStyle(
    val minHeight: Dp,
    val iconSize: Dp,
    val textStyle: TextStyle,
    val verticalContentPadding: Dp,
    val horizontalContentPadding: Dp,
)

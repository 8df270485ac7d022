/*
 * Adds a layout modifier that raises a button's minimum height to the style's minHeight, converted
 * to pixels, while never exceeding the parent's maximum height. The content is measured once, its
 * size is clamped to the incoming constraints, and it is placed at the top-left.
 */
@file:JvmName("ArcButtonStyleKt")

package com.dravirix.moa.android.core.ui.composables.button.base

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints

/**
 * Measures the content with at least the style's minimum height and sizes the
 * result within the incoming constraints.
 */
fun Modifier.buttonSizeStyle(arcButtonStyle: ArcButtonStyle): Modifier =
    this then Modifier.layout { measurable: Measurable, constraints: Constraints ->
        val minHeight: Int = arcButtonStyle.minHeight.roundToPx()

        val maxWidth = if (constraints.maxWidth != Constraints.Infinity) {
            constraints.maxWidth
        } else {
            Constraints.Infinity
        }

        // Capping at maxHeight keeps min no greater than max, as Constraints requires; for
        // example, a 48px minimum under a 40px maximum becomes 40.
        val measuredConstraints = constraints.copy(
            maxWidth = maxWidth,
            minHeight = minHeight.coerceAtMost(constraints.maxHeight),
        )

        val placeable: Placeable = measurable.measure(measuredConstraints)

        val width = placeable.width.coerceIn(
            minimumValue = constraints.minWidth,
            maximumValue = constraints.maxWidth
        )

        val height = placeable.height.coerceIn(
            minimumValue = constraints.minHeight,
            maximumValue = constraints.maxHeight
        )

        // The content stays at the origin and is not centred within the reported size.
        layout(width = width, height = height) {
            placeable.place(0, 0)
        }
    }

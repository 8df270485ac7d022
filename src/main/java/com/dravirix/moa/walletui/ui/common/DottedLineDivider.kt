/*
 * Draws a thin dashed vertical line down the middle of a canvas that is 1 dp wide; the caller's
 * modifier sets its height.
 */
package com.dravirix.moa.walletui.ui.common

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme

/** A vertical dotted line, e.g. between a ticket's stub and its details. */
@Composable
fun DottedLineDivider(
    modifier: Modifier = Modifier,
    color: Color = LocalAppColorScheme.current.cardOutline,
) {
    Canvas(modifier = modifier.width(1.dp)) {
        // The stroke is as wide as the canvas, so the line fills it. The dashes are 4 pixels drawn
        // and then 4 pixels left blank, measured in pixels, not dp.
        drawLine(
            color = color,
            start = Offset(size.width / 2, 0f),
            end = Offset(size.width / 2, size.height),
            strokeWidth = size.width,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f, 4f)),
        )
    }
}

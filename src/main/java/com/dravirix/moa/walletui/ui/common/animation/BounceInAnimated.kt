/*
 * Scales its content from zero to full size with a bouncy spring, and starts over whenever a
 * different painter is passed.
 */
package com.dravirix.moa.walletui.ui.common.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.painter.Painter

/** Shows [content] for [painter], bouncing it in from nothing each time the painter changes. */
@Composable
fun BounceInAnimated(
    painter: Painter,
    label: String,
    content: @Composable (Painter) -> Unit,
) {
    // The Animatable is keyed on the painter, so a new painter gets a fresh animation starting at
    // 0, while the same painter keeps its finished scale across recompositions.
    val scale = remember(painter) { Animatable(0f) }
    LaunchedEffect(painter) {
        scale.animateTo(1f, spring(dampingRatio = Spring.DampingRatioMediumBouncy))
    }
    Box(modifier = Modifier.scale(scale.value)) {
        content(painter)
    }
}

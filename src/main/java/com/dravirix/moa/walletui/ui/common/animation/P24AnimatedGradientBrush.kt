/*
 * Builds a Compose brush whose linear gradient keeps turning and changing colour. The public brush
 * function picks a palette from the app feature toggle and builds four start/end point pairs in
 * pixels. It passes the pairs and the palette to two helpers. Each helper keeps a remembered
 * index, animates toward the entry after it and then moves the index on. The new index causes a
 * recomposition that sets the next target, so the loop continues for as long as the brush stays
 * composed.
 */
package com.dravirix.moa.walletui.ui.common.animation

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import kotlinx.coroutines.delay

@Composable
fun p24AnimatedGradientBrush(size: Dp): Brush {
    val appUIFeatureToggle = LocalAppUIFeatureToggle.current
    // The palette is picked again on every composition, so a change to the toggle switches the
    // palette.
    val colors = if (appUIFeatureToggle.isMOA()) dravirixColors() else p24Colors()
    val density = LocalDensity.current
    val sizePx = with(density) { size.toPx() }
    val middlePoint = remember(sizePx) { sizePx / 2 }
    // For sizePx = 100, middlePoint is 50 and the first pair runs from (50, 100) to (50, 0), from
    // the bottom edge to the top.
    val offsets = remember(sizePx) {
        listOf(
            GradientOffset(Offset(middlePoint, sizePx), Offset(middlePoint, 0f)),  // vertical
            GradientOffset(Offset(0f, middlePoint), Offset(sizePx, middlePoint)),  // horizontal
            GradientOffset(Offset(middlePoint, sizePx), Offset(middlePoint, 0f)),  // vertical
            GradientOffset(Offset(middlePoint, sizePx), Offset(0f, 0f)),           // diagonal
        )
    }
    val animatedOffsets = animatedGradientOffsets(offsets)
    val animatedColors = animateColorListForGradientBrush(colors)
    return Brush.linearGradient(
        colors = animatedColors,
        start = animatedOffsets.start,
        end = animatedOffsets.end
    )
}

/**
 * The list order is the order in which the colours are shown. It holds 11 entries, built from
 * groups of two and three.
 */
@Composable
private fun dravirixColors() =
    listOf(Color(0xFF2BC0E4), Color(0xFFEAECC6)) +
            listOf(Color(0xFF003973), Color(0xFFC7E5BE)) +
            listOf(Color(0xFF833AB4), Color(0xFFFD1D1D), Color(0xFFFCB045)) +
            listOf(Color(0xFF003973), Color(0xFFC7E5BE)) +
            listOf(Color(0xFF166602), Color(0xFFFF4C4C))

@Composable
private fun p24Colors() =
    listOf(Color(0xFF009CE0), Color(0xFF022366), Color(0xFF61CFFF)) +
            listOf(Color(0xFFFF5757), Color(0xFF570047)) +
            listOf(Color(0xFF003853), Color(0xFF17B7B0), Color(0xFF7BCFCF)) +
            listOf(Color(0xFFFBA9CB), Color(0xFF7084C2), Color(0xFFFBA9CB))

@Composable
fun animateColorListForGradientBrush(colors: List<Color>): List<Color> {
    // Fails with IllegalStateException when fewer than two colours are given. All later indexing
    // is modulo the list size.
    check(colors.size >= 2) { "AnimatedGradientBrush needs at least 3 elements" }
    val currentIndex = remember { mutableIntStateOf(0) }
    // The index wraps, so with 11 colours the index after 10 is (10 + 1) % 11 = 0.
    val nextIndex = (currentIndex.intValue + 1) % colors.size
    val animationSpec = tween<Color>(durationMillis = 3000, easing = EaseIn)
    // On the first composition the state returns its target at once. The brush starts at colours 0
    // and 1 and first animates when the index advances.
    val currentColor = animateColorAsState(
        targetValue = colors[currentIndex.intValue],
        label = "currentColor",
        animationSpec = animationSpec,
    ).value

    val nextColor = animateColorAsState(
        targetValue = colors[nextIndex],
        label = "nextColorAnimation",
        animationSpec = animationSpec,
    ).value

    // Advance to the next color once the current transition has had time to finish
    LaunchedEffect(currentIndex.intValue) {
        // The wait equals the tween length, so each new pair of targets is set about when the last
        // transition ends.
        delay(animationSpec.durationMillis.toLong())
        currentIndex.intValue = nextIndex
    }
    return listOf(currentColor, nextColor)
}

@Composable
private fun animatedGradientOffsets(offsets: List<GradientOffset>): GradientOffset {
    val offsetIndex = remember { mutableIntStateOf(0) }
    // With four pairs, index 3 wraps back to 0.
    val nextOffsetIndex = (offsetIndex.intValue + 1) % offsets.size
    val targetStart = offsets[nextOffsetIndex].start
    val targetEnd = offsets[nextOffsetIndex].end

    val animationSpec = tween<Offset>(durationMillis = 3500, easing = LinearEasing)
    val animStartOffset = animateOffsetAsState(
        targetValue = targetStart,
        label = "animStartOffset",
        animationSpec = animationSpec,
    )
    val animEndOffset = animateOffsetAsState(
        targetValue = targetEnd,
        label = "animEndOffset",
        animationSpec = animationSpec,
    )

    // Check if the current offset animation has concluded
    LaunchedEffect(animStartOffset.value, animEndOffset.value) {
        // The index advances only once both animated points exactly equal their targets. The
        // effect restarts on every animated frame, so this is checked frame by frame.
        if (animStartOffset.value == targetStart && animEndOffset.value == targetEnd) {
            offsetIndex.intValue = nextOffsetIndex
        }
    }

    return GradientOffset(animStartOffset.value, animEndOffset.value)
}

/** The start and end points of a linear gradient. */
private data class GradientOffset(val start: Offset, val end: Offset)

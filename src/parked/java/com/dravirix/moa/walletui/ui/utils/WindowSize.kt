/*
 * Classifies the activity window into width and height size classes for Compose layouts. It
 * measures the window bounds with the Jetpack WindowManager library and converts them to dp.
 * LocalWindowSize carries a WindowSizeClass down the composition and throws when read with no
 * provider in scope. isWidthMediumOrGreater tests only the width class.
 */
package com.dravirix.moa.walletui.ui.utils

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.window.layout.WindowMetricsCalculator

val LocalWindowSize: ProvidableCompositionLocal<WindowSizeClass> =
    compositionLocalOf<WindowSizeClass> { error("CompositionLocal LocalWindowSize not provided") }

@Composable
fun Activity.rememberWindowSizeClass(): WindowSizeClass {
    // Obtain current configuration and density.
    val configuration = LocalConfiguration.current
    // Keyed on the configuration, so the metrics are recomputed whenever the configuration changes
    // and reused across other recompositions.
    val windowMetrics = remember(configuration) {
        WindowMetricsCalculator
            .getOrCreate()
            .computeCurrentWindowMetrics(this)
    }
    val density = LocalDensity.current
    // Bounds are in pixels, and toDpSize divides them by the current density, so 1080 px at
    // density 3 gives 360 dp.
    val windowSizeDp = with(density) {
        windowMetrics.bounds.toComposeRect().size.toDpSize()
    }

    return WindowSizeClass(
        widthWindowSizeClass = run {
            // Below 600 dp is compact, below 840 dp is medium, and anything wider is expanded, so
            // 700 dp is medium. A negative width fails require with IllegalArgumentException.
            require(windowSizeDp.width >= 0.dp) { "Dp value cannot be negative" }
            when {
                windowSizeDp.width < 600.dp -> WindowSizeClass.WindowType.COMPACT
                windowSizeDp.width < 840.dp -> WindowSizeClass.WindowType.MEDIUM
                else -> WindowSizeClass.WindowType.EXPANDED
            }
        },
        heightWindowSizeClass = run {
            // Height uses its own breakpoints of 480 and 900 dp, so 1000 dp is expanded.
            require(windowSizeDp.height >= 0.dp) { "Dp value cannot be negative" }
            when {
                windowSizeDp.height < 480.dp -> WindowSizeClass.WindowType.COMPACT
                windowSizeDp.height < 900.dp -> WindowSizeClass.WindowType.MEDIUM
                else -> WindowSizeClass.WindowType.EXPANDED
            }
        },
        widthDp = windowSizeDp.width,
        heightDp = windowSizeDp.height,
    )
}

/**
 * True for any width class computed from at least 600 dp, that is medium or expanded.
 */
fun isWidthMediumOrGreater(windowSize: WindowSizeClass) =
    windowSize.widthWindowSizeClass == WindowSizeClass.WindowType.MEDIUM || windowSize.widthWindowSizeClass == WindowSizeClass.WindowType.EXPANDED

package com.dravirix.moa.android.core.ui.windowsize

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.window.core.layout.WindowSizeClass

/** The window size class ArcTheme provides, so layouts need not ask the adaptive API. */
val LocalWindowSizeClass: ProvidableCompositionLocal<WindowSizeClass> =
    staticCompositionLocalOf { WindowSizeClass(minWidthDp = 0, minHeightDp = 0) }

enum class DeviceType { Phone, Tablet, LargeTablet }

/** Tablet from the medium width breakpoint on, large tablet from the large one. */
@Composable
fun rememberDeviceType(): DeviceType {
    // With no provider, the 0×0 default class gives Phone.
    val windowSizeClass = LocalWindowSizeClass.current
    return when {
        // The largest breakpoint is tested first; otherwise every large window would match Tablet.
        windowSizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_LARGE_LOWER_BOUND) -> DeviceType.LargeTablet
        windowSizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND) -> DeviceType.Tablet
        else -> DeviceType.Phone
    }
}

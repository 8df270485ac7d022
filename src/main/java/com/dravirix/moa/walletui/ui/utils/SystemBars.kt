package com.dravirix.moa.walletui.ui.utils

import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.core.view.WindowCompat

/** True for a colour on which dark text reads better than light text. */
fun Color.isLight(): Boolean = luminance() > 0.5f

/** Dark status bar icons on a light background, light ones on a dark background. */
fun setStatusBarTextColor(window: Window, view: View, isLight: Boolean) {
    WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = isLight
}

fun setNavigationBarTextColor(window: Window, view: View, isLight: Boolean) {
    WindowCompat.getInsetsController(window, view).isAppearanceLightNavigationBars = isLight
}

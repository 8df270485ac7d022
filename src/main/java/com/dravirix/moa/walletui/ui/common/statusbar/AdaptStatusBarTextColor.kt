package com.dravirix.moa.walletui.ui.common.statusbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import com.dravirix.moa.walletui.common.getActivityWindow
import com.dravirix.moa.walletui.common.getDialogWindow
import com.dravirix.moa.walletui.ui.utils.isLight
import com.dravirix.moa.walletui.ui.utils.setStatusBarTextColor

/**
 * Makes the status bar's text readable on [backgroundColor], in the screen's dialog window or else
 * in the activity's window.
 */
@Composable
fun AdaptStatusBarTextColor(backgroundColor: Color) {
    // With neither a dialog window nor an activity window, nothing is changed.
    val window = getDialogWindow() ?: getActivityWindow() ?: return
    // This is called directly in composition, so it runs again on every recomposition.
    setStatusBarTextColor(window, LocalView.current, backgroundColor.isLight())
}

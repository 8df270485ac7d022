package com.dravirix.moa.walletui.ui.common.statusbar

import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.utils.isLight
import com.dravirix.moa.walletui.ui.utils.setNavigationBarTextColor
import com.dravirix.moa.walletui.ui.utils.setStatusBarTextColor

/**
 * Adapts the system bar text colors of the enclosing dialog window to the given background colors
 * and lets the dialog draw edge to edge without dimming. A null color leaves that bar untouched.
 */
@Composable
fun AdaptToEdgeToEdgeDialogStyle(
    currentStatusBarBackgroundColor: Color? = LocalAppColorScheme.current.background,
    currentNavigationBarBackgroundColor: Color? = LocalAppColorScheme.current.background,
) {
    // Lightness is computed only for non-null colors, so a null color skips the matching bar
    // below.
    val statusBarLight = currentStatusBarBackgroundColor?.isLight()
    val navigationBarLight = currentNavigationBarBackgroundColor?.isLight()
    // The cast only holds when this composable runs inside a Compose Dialog, whose view parent
    // provides the dialog window; anywhere else it throws ClassCastException.
    val window = (LocalView.current.parent as DialogWindowProvider).window
    statusBarLight?.let { setStatusBarTextColor(window, LocalView.current, it) }
    navigationBarLight?.let { setNavigationBarTextColor(window, LocalView.current, it) }
    // Allow the dialog window to extend outside the screen bounds, i.e. behind the system bars
    window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    // Zero dim keeps content behind the dialog undimmed, since the dialog covers the system bars
    // itself.
    window.setDimAmount(0f)
}

/*
 * Shows content in a dialog that covers the whole screen, including the areas behind the status
 * and navigation bars. The caller's DialogPropertiesFullscreen is mapped onto platform
 * DialogProperties, and its other settings are fixed so the window can go edge to edge. Inside the
 * dialog the status bar colour is adapted first, then the content fills a box. When the navigation
 * bar is opaque, a strip coloured navigationBarColor, which defaults to statusBarColor, is painted
 * over the bottom edge.
 */
package com.dravirix.moa.walletui.ui.common.fullscreendialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dravirix.moa.walletui.ui.common.UIConstants
import com.dravirix.moa.walletui.ui.common.isGestureNavigationEnabled
import com.dravirix.moa.walletui.ui.common.statusbar.AdaptDialogStatusBarColor
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme

/**
 * Same as a usual [Dialog] but uses the full size of the screen including status and navigation bar.
 */
@Composable
fun DialogFullScreen(
    onDismissRequest: () -> Unit,
    properties: DialogPropertiesFullscreen = DialogPropertiesFullscreen(),
    statusBarColor: Color = LocalAppColorScheme.current.background,
    navigationBarColor: Color = statusBarColor,
    content: @Composable () -> Unit,
) {
    // usePlatformDefaultWidth = false lets the window grow past the platform width limit, and
    // decorFitsSystemWindows = false lets it draw under the system bars; the other three flags
    // pass through unchanged.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = properties.dismissOnBackPress,
            dismissOnClickOutside = properties.dismissOnClickOutside,
            securePolicy = properties.securePolicy,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        AdaptDialogStatusBarColor(color = statusBarColor)

        Box(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            content()

            // If gesture navigation is enabled, the navigation bar will be transparent and on top of the content.
            @Suppress("ComplexCondition")
            if (!isGestureNavigationEnabled() && !LocalInspectionMode.current) {
                // The strip is declared after content, so it is drawn on top of it. It is
                // NAVIGATION_BAR_HEIGHT tall and anchored to the bottom centre. It is skipped in
                // previews.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(UIConstants.NAVIGATION_BAR_HEIGHT)
                        .background(navigationBarColor)
                        .align(Alignment.BottomCenter),
                )
            }
        }
    }
}

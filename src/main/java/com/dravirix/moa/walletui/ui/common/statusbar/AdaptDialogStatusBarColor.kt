package com.dravirix.moa.walletui.ui.common.statusbar

import androidx.compose.runtime.Composable
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme

/** The status bar of a dialog screen on the theme's background. */
@Composable
fun AdaptDialogStatusBarColor() = AdaptStatusBarTextColor(LocalAppColorScheme.current.background)

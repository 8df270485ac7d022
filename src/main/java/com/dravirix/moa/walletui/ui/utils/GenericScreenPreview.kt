package com.dravirix.moa.walletui.ui.utils

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme

/** A whole screen in a preview, on the theme's background. */
@Composable
fun GenericScreenPreview(content: @Composable () -> Unit) {
    // Needs a provided colour scheme; outside [WalletAppTheme] reading it throws.
    Surface(color = LocalAppColorScheme.current.background, content = content)
}

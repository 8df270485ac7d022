package com.dravirix.moa.walletui.ui.theme

import androidx.compose.ui.unit.dp

/** Fixed sizes of the wallet screens that do not follow the theme's spacing. */
object Dimens {
    /** The height of a screen's top bar; screens without one keep this space free. */
    val TOOLBAR_HEIGHT = 56.dp
}

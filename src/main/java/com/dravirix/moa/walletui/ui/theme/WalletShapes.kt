package com.dravirix.moa.walletui.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Corner radii from 4 to 20 dp. These defaults are the ones [WalletAppTheme] provides.
 */
data class WalletShapes(
    val extraSmall: Shape = RoundedCornerShape(4.dp),
    val small: Shape = RoundedCornerShape(8.dp),
    val medium: Shape = RoundedCornerShape(12.dp),
    val large: Shape = RoundedCornerShape(20.dp),
)

/**
 * Without a provider, screens get the same default shapes.
 */
val LocalAppShapes = staticCompositionLocalOf { WalletShapes() }
@JvmField
val localAppShapes = LocalAppShapes

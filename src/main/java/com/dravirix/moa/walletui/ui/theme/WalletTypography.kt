package com.dravirix.moa.walletui.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Every style derives from this 16/22 sp base, and a copy keeps whatever it does not set. For
 * example, bodyMediumBold is 16/22 bold and statusItalic is 14/19 italic.
 */
private val base = TextStyle(fontSize = 16.sp, lineHeight = 22.sp)
/**
 * bodyLargeBold keeps bodyLarge's 18/24 sp and only adds bold.
 */
private val bold = FontWeight.Bold

/** The text styles of the wallet screens; colours come from [WalletColorScheme]. */
data class WalletTypography(
    val h1: TextStyle = base.copy(fontSize = 28.sp, lineHeight = 34.sp, fontWeight = bold),
    val h2: TextStyle = base.copy(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = bold),
    val specialTitle: TextStyle = base.copy(fontSize = 32.sp, lineHeight = 38.sp, fontWeight = bold),
    val fanSaleTitle: TextStyle = base.copy(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = bold),
    val bodyLarge: TextStyle = base.copy(fontSize = 18.sp, lineHeight = 24.sp),
    val bodyLargeBold: TextStyle = bodyLarge.copy(fontWeight = bold),
    val bodyLargeExtraLineHeight: TextStyle = bodyLarge.copy(lineHeight = 30.sp),
    val bodyMedium: TextStyle = base,
    val bodyMediumBold: TextStyle = base.copy(fontWeight = bold),
    val bodySmall: TextStyle = base.copy(fontSize = 14.sp, lineHeight = 19.sp),
    val bodySmallBold: TextStyle = bodySmall.copy(fontWeight = bold),
    val bodyExtraSmall: TextStyle = base.copy(fontSize = 12.sp, lineHeight = 16.sp),
    val statusItalic: TextStyle = bodySmall.copy(fontStyle = FontStyle.Italic),
    val button: TextStyle = base.copy(fontWeight = FontWeight.SemiBold),
    val listItem: TextStyle = base,
    val menu: TextStyle = bodyLarge,
    val overviewSeperator: TextStyle = bodySmall.copy(fontWeight = bold),
    val overlayContentText: TextStyle = base,
    val iconLarge: TextStyle = base.copy(fontSize = 32.sp, lineHeight = 32.sp),
)

/**
 * Without a provider, screens get default styles equal to what [WalletAppTheme] provides.
 */
val LocalAppTypography = staticCompositionLocalOf { WalletTypography() }
@JvmField
val localAppTypography = LocalAppTypography

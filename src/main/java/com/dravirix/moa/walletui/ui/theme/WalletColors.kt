package com.dravirix.moa.walletui.ui.theme

import androidx.compose.ui.graphics.Color

/** Fixed colours that do not change with the flavour or the UI mode. */
object WalletColors {
    /**
     * ARGB with alpha first; 0xFF is opaque.
     */
    val white = Color(0xFFFFFFFF)
    val black = Color(0xFF000000)
    val transparent = Color.Transparent
    /**
     * Black at alpha 0x66 = 102/255, about 40 %.
     */
    val imageShade = Color(0x66000000)
    val frenchGrey = Color(0xFFBFBEC4)
    val dune = Color(0xFF383533)
    val softPeach = Color(0xFFF2EDEC)
    val mediumGray = Color(0xFF8A8A8A)
    val pink = Color(0xFFFBA9CB)
    val operaGreen = Color(0xFF2E8B57)
    val emergencyRed = Color(0xFFD32F2F)
    val honey = Color(0xFFA96500)
    val Avocado = Color(0xFF9BA84C)
    val contentPrimary = Color(0xFF0B1F3A)
    val contentInfo = Color(0xFF1E4BD2)
    val borderInfo = Color(0xFF1E4BD2)
    val disabledStateBgPrimary = Color(0xFFE3E5EA)
    val disabledStateContentPrimary = Color(0xFF8E949E)
    val disabledStateBorderPrimary = Color(0xFFC5C9D1)

    // Older call sites spell these with a capital letter.
    @get:JvmName("getWhiteCapitalized") val White get() = white
    @get:JvmName("getFrenchGreyCapitalized") val FrenchGrey get() = frenchGrey
}

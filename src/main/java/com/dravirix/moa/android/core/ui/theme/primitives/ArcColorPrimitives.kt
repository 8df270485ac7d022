package com.dravirix.moa.android.core.ui.theme.primitives

import androidx.compose.ui.graphics.Color

/**
 * The raw palette the colour schemes are built from. Components read the scheme tokens, not these
 * values, except where a fixed colour is meant (a transparent track, a preview spinner).
 */
object ArcColorPrimitives {
    object Base {
        val white = Color(0xFFFFFFFF)
        val grey50 = Color(0xFFF4F5F7)
        val grey100 = Color(0xFFE6E8EC)
        val grey300 = Color(0xFFB9BEC7)
        val grey500 = Color(0xFF7D8491)
        val grey700 = Color(0xFF454B57)
        val grey800 = Color(0xFF2C313A)
        val grey900 = Color(0xFF14171C)
        /**
         * Fully transparent; secondary buttons use it as their fill in the default and inactive
         * states.
         */
        val transparent = Color(0x00000000)
        /**
         * Black at alpha 0x99 (153 of 255, about 60% opacity).
         */
        val scrim = Color(0x99000000)
    }

    object Brand {
        val blue300 = Color(0xFF7FA8FF)
        val blue500 = Color(0xFF1F5BD8)
        val blue700 = Color(0xFF123C96)
        val navy900 = Color(0xFF0B1A3A)
        val orange300 = Color(0xFFFFC266)
        val orange500 = Color(0xFFE88A00)
        val orange700 = Color(0xFFA35F00)
        val teal500 = Color(0xFF00A3A3)
    }

    object Signal {
        val red500 = Color(0xFFD32F2F)
        val amber500 = Color(0xFFF2A900)
    }
}

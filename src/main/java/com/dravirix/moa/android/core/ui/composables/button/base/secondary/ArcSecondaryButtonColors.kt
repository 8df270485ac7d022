/*
 * Holds the nine colors a secondary button uses: container, content and border colors, one of each
 * for the enabled, pressed and disabled states.
 */
package com.dravirix.moa.android.core.ui.composables.button.base.secondary

import androidx.compose.ui.graphics.Color

data class ArcSecondaryButtonColors(
    val containerColorEnabled: Color,
    val contentColorEnabled: Color,
    val containerColorPressed: Color,
    val contentColorPressed: Color,
    val containerColorDisabled: Color,
    val contentColorDisabled: Color,
    val borderColorEnabled: Color,
    val borderColorPressed: Color,
    val borderColorDisabled: Color
)

/*
 * Holds the six colors a primary button uses: container and content, each for enabled, pressed and
 * disabled states.
 */
package com.dravirix.moa.android.core.ui.composables.button.base.primary

import androidx.compose.ui.graphics.Color

data class ArcPrimaryButtonColors(
    val containerColorEnabled: Color,
    val contentColorEnabled: Color,
    val containerColorPressed: Color,
    val contentColorPressed: Color,
    val containerColorDisabled: Color,
    val contentColorDisabled: Color,
)

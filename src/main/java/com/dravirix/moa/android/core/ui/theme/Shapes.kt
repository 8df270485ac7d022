package com.dravirix.moa.android.core.ui.theme

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.dravirix.moa.android.core.ui.theme.primitives.ArcSizePrimitives

/** Corner shapes from the smallest radius to fully round (pills). */
data class Shapes(
    val xs: CornerBasedShape = RoundedCornerShape(ArcSizePrimitives.s4),
    val sm: CornerBasedShape = RoundedCornerShape(ArcSizePrimitives.s8),
    val md: CornerBasedShape = RoundedCornerShape(ArcSizePrimitives.s12),
    val lg: CornerBasedShape = RoundedCornerShape(ArcSizePrimitives.s16),
    val full: CornerBasedShape = RoundedCornerShape(percent = 50),
)

/**
 * Static local: a new value recomposes the whole subtree, which suits values set once per theme.
 */
val LocalShapes: ProvidableCompositionLocal<Shapes> = staticCompositionLocalOf { Shapes() }

/** Lower-case name of [LocalShapes], as some components import it. */
@JvmField
val localShapes = LocalShapes

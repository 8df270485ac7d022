/*
 * Defines the dimension token tree and its default instance. A static composition local provides
 * them, and its default is dravirixDimensions, so reads outside a theme still get sizes.
 */
package com.dravirix.moa.android.core.ui.theme.tokens.dimension

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import com.dravirix.moa.android.core.ui.theme.primitives.ArcSizePrimitives

/** Spacing, border and radius tokens, grouped by where they apply. */
data class ArcDimensions(val container: Container, val page: Page) {
    /**
     * The Gap scale jumps from md to xxl with no lg or xl step, while Padding ends at lg.
     */
    data class Container(val border: Border, val gap: Gap, val padding: Padding, val radius: Radius)
    data class Border(val xs: Dp, val s: Dp, val md: Dp)
    data class Gap(val xxxs: Dp, val xxs: Dp, val xs: Dp, val sm: Dp, val md: Dp, val xxl: Dp)
    data class Padding(val xxxs: Dp, val xxs: Dp, val xs: Dp, val sm: Dp, val md: Dp, val lg: Dp)
    data class Radius(val md: Dp, val xl: Dp, val full: Dp)
    data class Page(val padding: PagePadding)
    data class PagePadding(val xxs: Dp, val xs: Dp)
}

/**
 * Gap and padding use the same primitives up to sm (s4 to s16); from md on they differ, with the
 * md gap at s24 and the md padding at s20.
 */
val dravirixDimensions = ArcDimensions(
    container = ArcDimensions.Container(
        border = ArcDimensions.Border(xs = ArcSizePrimitives.s1, s = ArcSizePrimitives.s2, md = ArcSizePrimitives.s4),
        gap = ArcDimensions.Gap(
            xxxs = ArcSizePrimitives.s4, xxs = ArcSizePrimitives.s8, xs = ArcSizePrimitives.s12,
            sm = ArcSizePrimitives.s16, md = ArcSizePrimitives.s24, xxl = ArcSizePrimitives.s48,
        ),
        padding = ArcDimensions.Padding(
            xxxs = ArcSizePrimitives.s4, xxs = ArcSizePrimitives.s8, xs = ArcSizePrimitives.s12,
            sm = ArcSizePrimitives.s16, md = ArcSizePrimitives.s20, lg = ArcSizePrimitives.s24,
        ),
        radius = ArcDimensions.Radius(md = ArcSizePrimitives.s8, xl = ArcSizePrimitives.s16, full = ArcSizePrimitives.s9999),
    ),
    page = ArcDimensions.Page(ArcDimensions.PagePadding(xxs = ArcSizePrimitives.s8, xs = ArcSizePrimitives.s16)),
)

/**
 * A staticCompositionLocalOf does not track reads, so providing a different value recomposes the
 * whole provided content.
 */
val LocalDimens: ProvidableCompositionLocal<ArcDimensions> = staticCompositionLocalOf { dravirixDimensions }

/** Lower-case name of [LocalDimens], as most components import it. */
@JvmField
val localDimens = LocalDimens

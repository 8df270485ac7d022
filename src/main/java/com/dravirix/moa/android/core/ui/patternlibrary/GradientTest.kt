/*
 * Adds a pattern-library section that draws each theme gradient as a full-width horizontal band
 * under its label, with colours read from the current colour scheme.
 */
package com.dravirix.moa.android.core.ui.patternlibrary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.primitives.ArcSizePrimitives
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.theme.typography.localTextStyles

/** Shows the scheme's gradients as bands, the page gradient above the cluster one. */
fun LazyListScope.gradientTest() = ArcPatternSection("GradientSection", "Gradients") {
    // Read inside the section content, so the bands follow whatever scheme the surrounding theme
    // provides.
    val colors = localColors.current
    // Each pair is a label and its two stops, drawn left to right from start to end.
    listOf(
        "Gradient" to listOf(colors.gradient.start, colors.gradient.end),
        "Cluster" to listOf(colors.cluster.gradient.echoStart, colors.cluster.gradient.echoEnd),
    ).forEach { (label, stops) ->
        ArcText(style = localTextStyles.current.label.default.medium, text = label)
        Box(modifier = Modifier.fillMaxWidth().height(ArcSizePrimitives.s56).background(Brush.horizontalGradient(stops)))
        // A small page gap separates one band from the next label.
        VerticalSpacer(localDimens.current.page.padding.xxs)
    }
}

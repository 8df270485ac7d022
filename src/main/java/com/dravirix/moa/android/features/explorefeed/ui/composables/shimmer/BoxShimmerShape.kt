package com.dravirix.moa.android.features.explorefeed.ui.composables.shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.LocalShapes
import com.valentinilk.shimmer.shimmer

/**
 * Composable function for displaying shimmer loading effect in a box shape.
 *
 * @param modifier Modifier to be applied to the Box composable.
 * @param shape Shape used for the background and clipping of the box.
 */
@Composable
fun BoxShimmerShape(
    modifier: Modifier = Modifier,
    shape: Shape = LocalShapes.current.sm
) {
    // Modifier order matters here: shimmer() wraps the grey background so the animation sweeps
    // over it, and the background is drawn with the same shape used for clipping, so corners stay
    // rounded. The default shape comes from the current theme's small shape.
    Box(
        modifier = modifier
            .shimmer()
            .background(Color.LightGray, shape = shape)
            .clip(shape)
    )
}

/**
 * Renders in both light and dark mode to check the grey placeholder against each theme.
 */
@PreviewLightDark()
@Composable
private fun BoxShimmerShape_Preview_Arc() {
    ArcTheme {
        // ArcTheme must wrap the call so LocalShapes supplies the default shape.
        BoxShimmerShape(modifier = Modifier.size(200.dp, 255.dp))
    }
}

package com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.posterwall

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private val IMAGE_WIDTH = 320.dp

/**
 * A swiper page with a landscape poster, for items that have no portrait poster.
 */
@Composable
internal fun PosterWallSwiperLandscapeImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    onSwimLaneItemClick: () -> Unit,
    imageReloadKey: Int = 0,
) {
    // The fixed width goes after the caller's modifier, so a width the caller already set comes
    // first and takes precedence.
    PosterWallLandscapeImage(modifier.width(IMAGE_WIDTH), imageUrl, onSwimLaneItemClick, imageReloadKey)
}

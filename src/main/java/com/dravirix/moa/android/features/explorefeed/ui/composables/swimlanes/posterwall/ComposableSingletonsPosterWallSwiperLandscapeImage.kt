/*
 * Keeps one internal composable lambda that draws PosterWallSwiperLandscapeImage with a fixed
 * image address and an empty click handler.
 */
@file:Suppress("ktlint")

package com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.posterwall

import androidx.compose.runtime.Composable

internal val `lambda$-242641447`: @Composable (() -> Unit) = {
    PosterWallSwiperLandscapeImage(
        imageUrl = "https://example.com/image.jpg",
        onSwimLaneItemClick = {}
    )
}

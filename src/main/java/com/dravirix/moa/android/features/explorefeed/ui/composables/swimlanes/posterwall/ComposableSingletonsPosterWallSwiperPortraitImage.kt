/*
 * Keeps one internal composable lambda that draws PosterWallSwiperPortraitImage with a fixed image
 * address and a click handler that ignores taps.
 */
@file:Suppress("ktlint")

package com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.posterwall

import androidx.compose.runtime.Composable

internal val `lambda$1583114633`: @Composable (() -> Unit) = {
    PosterWallSwiperPortraitImage(
        imageUrl = "https://example.com/image.jpg",
        onSwimLaneItemClick = {}
    )
}

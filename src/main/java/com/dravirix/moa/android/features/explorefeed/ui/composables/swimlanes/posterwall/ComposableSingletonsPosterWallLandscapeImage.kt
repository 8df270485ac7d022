@file:Suppress("ktlint")

package com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.posterwall

import androidx.compose.runtime.Composable

/**
 * All three lambdas make the same call, with one fixed image address and an empty click handler,
 * so tapping the image does nothing.
 */
internal val `lambda$907425241`: @Composable (() -> Unit) = {
    PosterWallLandscapeImage(
        imageUrl = "https://example.com/image.jpg",
        onSwimLaneItemClick = {}
    )
}

internal val `lambda$-393188131`: @Composable (() -> Unit) = {
    PosterWallLandscapeImage(
        imageUrl = "https://example.com/image.jpg",
        onSwimLaneItemClick = {}
    )
}

internal val `lambda$1303955848`: @Composable (() -> Unit) = {
    PosterWallLandscapeImage(
        imageUrl = "https://example.com/image.jpg",
        onSwimLaneItemClick = {}
    )
}

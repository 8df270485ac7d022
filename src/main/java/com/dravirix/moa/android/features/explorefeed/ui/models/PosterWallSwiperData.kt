package com.dravirix.moa.android.features.explorefeed.ui.models

/**
 * A poster wall swiper page: its landscape image and its portrait poster, either may be missing.
 */
data class PosterWallSwiperData(
    val title: String,
    val highResImage: String?,
    val posterImage: String?,
)

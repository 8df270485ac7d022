/*
 * Carries one landscape image URL, which may be null or omitted.
 */
package com.dravirix.moa.android.features.explorefeed.ui.models

data class PosterWallData(
    val imageLandscapeUrl: String? = null
)

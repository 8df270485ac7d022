/*
 * Pairs a title and an image URL, both required non-null strings.
 */
package com.dravirix.moa.android.features.explorefeed.ui.models

data class SwiperData(
    val title: String,
    val imageUrl: String,
)

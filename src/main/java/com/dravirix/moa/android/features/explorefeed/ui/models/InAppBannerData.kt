/*
 * Wraps a single banner image URL, which must be supplied.
 */
package com.dravirix.moa.android.features.explorefeed.ui.models

data class InAppBannerData(
    val imageBannerUrl: String
)

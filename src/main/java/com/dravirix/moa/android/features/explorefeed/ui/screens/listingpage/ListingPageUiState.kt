/*
 * Models the listing page's content as loading, loaded or failed. Every state carries the lane's
 * title and subtitle, so the header can be drawn in any of them.
 */
package com.dravirix.moa.android.features.explorefeed.ui.screens.listingpage

import com.dravirix.moa.android.core.api.l10n.Translatable

/** The listing page's content state; each carries the lane's title and subtitle. */
sealed interface ListingPageUiState {
    val title: String
    val subtitle: String

    data class Loading(override val title: String, override val subtitle: String) : ListingPageUiState
    data class Data(override val title: String, override val subtitle: String) : ListingPageUiState
    data class Error(
        val errorMsg: Translatable,
        override val title: String,
        override val subtitle: String,
    ) : ListingPageUiState
}

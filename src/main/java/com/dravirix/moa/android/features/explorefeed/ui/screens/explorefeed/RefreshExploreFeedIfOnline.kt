package com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed

import androidx.paging.compose.LazyPagingItems

/**
 * Reloads the feed and refreshes the paging items when online; when offline only the
 * refresh indicator is stopped.
 */
internal fun refreshExploreFeedIfOnline(
    hasInternetConnection: Boolean,
    viewModel: ExploreFeedViewModel,
    lazyPagingItems: LazyPagingItems<SwimGroupState>,
) {
    // Skipping the reload while offline keeps the paging items showing what they already hold,
    // because no request is sent.
    if (!hasInternetConnection) {
        // No reload happens, so the pull-to-refresh indicator has to be cleared here.
        viewModel.setRefreshing(false)
        return
    }
    viewModel.reload()
    lazyPagingItems.refresh()
}

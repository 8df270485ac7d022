/*
 * Refreshes the paging items first, then asks the view model to reload, with no connectivity
 * check.
 */
package com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed

import androidx.paging.compose.LazyPagingItems

internal fun refreshAndReloadExploreFeed(lazyPagingItems: LazyPagingItems<SwimGroupState>, viewModel: ExploreFeedViewModel) {
    lazyPagingItems.refresh()
    viewModel.reload()
}

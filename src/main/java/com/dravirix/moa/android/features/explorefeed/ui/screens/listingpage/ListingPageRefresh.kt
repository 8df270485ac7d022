/*
 * Asks the listing's paging items to reload from the first page, which makes Paging create a new
 * paging source.
 */
package com.dravirix.moa.android.features.explorefeed.ui.screens.listingpage

import androidx.paging.compose.LazyPagingItems

import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem

private fun refreshListingItems(lazyPagingItems: LazyPagingItems<ExploreFeedExperienceItem>) {
  lazyPagingItems.refresh()
}

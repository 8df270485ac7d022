/*
 * Combines the listing screen's phase, its pull-to-refresh flag and whether the device is online.
 */
package com.dravirix.moa.android.features.explorefeed.ui.screens.listingpage

data class ListingPageState(
  val listingPageUiState: ListingPageUiState = ListingPageUiState.Loading("", ""),
  val isRefreshing: Boolean = false,
  val hasInternetConnection: Boolean = true,
)

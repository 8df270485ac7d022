/*
 * Provides composable lambdas for the listing page. One is an error slot offset by the scaffold's
 * top inset. The other is a preview that renders ListingPageScaffold in preview mode using sample
 * header text.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.wrappers

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dravirix.moa.android.features.explorefeed.ui.composables.error.ExploreFeedError
import com.dravirix.moa.android.features.explorefeed.ui.screens.listingpage.ListingPageUiState

internal object ComposableSingletonsListingPageScaffold {

    /**
     * Uses only the top inset from the scaffold and leaves the bottom and side insets unused.
     */
    val listingError: @Composable (PaddingValues) -> Unit = @Composable { innerPadding ->
        ExploreFeedError(
            onRetry = { },
            modifier = Modifier.padding(top = innerPadding.calculateTopPadding()),
        )
    }

    val listingPreview: @Composable () -> Unit = @Composable {
        // The sample Data state sets only the header title and subtitle. The refresh overlay is
        // turned off, so the preview shows the settled layout.
        val state = ListingPageUiState.Data(
            headerTitle = "Your personal recommendations",
            headerSubtitle = "Based on your preferences and purchases.",
        )
        ListingPageScaffold(
            screenState = state,
            intent = {},
            showRefreshOverlay = false,
            isPreview = true,
            errorContent = listingError,
        )
    }
}

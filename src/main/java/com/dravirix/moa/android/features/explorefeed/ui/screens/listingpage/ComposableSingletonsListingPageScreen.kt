/*
 * Keeps composable lambdas as single shared instances for the listing page: item skeletons, a
 * centred spinner row for the lazy list's loader item, and error and loading screens rendered with
 * a fixed title, subtitle and zero padding. The list lambdas run in LazyItemScope, so they only
 * fit as item content of a lazy list, while the last two take no receiver and can be used anywhere
 * a composable block is expected.
 */
package com.dravirix.moa.android.features.explorefeed.ui.screens.listingpage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.api.l10n.Translatable
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.features.explorefeed.ui.composables.shimmer.ListingCardXSBookmarkSkeleton

@Suppress("FunctionName", "ktlint:standard:function-naming")
internal object ComposableSingletonsListingPageScreen {
    @JvmField
    val lambda1127413459: @Composable LazyItemScope.() -> Unit =
        {
            ListingCardXSBookmarkSkeleton()
        }

    @JvmField
    val lambda1288455254: @Composable LazyItemScope.() -> Unit =
        {
            // Loader Item for the Lazylist
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // Spinner is 30 dp wide with a 3 dp stroke, and its colour comes from the theme's
                // secondary content colour read at composition time.
                CircularProgressIndicator(
                    modifier =
                        Modifier
                            .size(30.dp),
                    color = localColors.current.content.secondary,
                    strokeWidth = 3.dp,
                )
            }
        }

    /**
     * The item index is ignored, so every indexed slot shows the same skeleton, as fits
     * count-based item content.
     */
    @JvmField
    val lambda2107751652: @Composable LazyItemScope.(Int) -> Unit =
        { _ ->
            ListingCardXSBookmarkSkeleton()
        }

    @JvmField
    val lambda260893634: @Composable () -> Unit =
        @Composable {
            // Error state with an empty onRetry, so retrying here has no effect.
            ListingPageScreenError(
                state =
                    ListingPageUiState.Error(
                        errorMsg = Translatable.StringResource("key"),
                        title = "Personalized Recommendations",
                        subtitle = "Based on your profile",
                    ),
                innerPadding =
                    PaddingValues(
                        vertical = 0.dp,
                        horizontal = 0.dp,
                    ),
                onRetry = {
                },
            )
        }

    @JvmField
    val lambda266564302: @Composable () -> Unit =
        @Composable {
            // Loading state with the same title, subtitle and zero padding as the error lambda
            // above.
            ListingPageScreenLoading(
                state =
                    ListingPageUiState.Loading(
                        title = "Personalized Recommendations",
                        subtitle = "Based on your profile",
                    ),
                innerPadding =
                    PaddingValues(
                        vertical = 0.dp,
                        horizontal = 0.dp,
                    ),
            )
        }
}

/*
 * Shows the explore feed's loading state inside ExploreFeedScaffold, which receives the checkout
 * state, basket callback and connectivity flag unchanged. A boolean picks between a centered
 * circular spinner and a skeleton of shimmer placeholders laid out like feed content. Only the
 * skeleton branch applies the scaffold's inner padding, while the spinner's box fills the whole
 * content slot. All spacing comes from LocalDimens tokens, and block sizes are fixed dp values.
 */
package com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.android.core.ui.theme.ArcForceColorScheme
import com.dravirix.moa.android.core.ui.theme.LocalShapes
import com.dravirix.moa.android.core.ui.theme.tokens.color.encore
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.LocalDimens
import com.dravirix.moa.android.features.explorefeed.ui.checkout.ExploreFeedCheckoutState
import com.dravirix.moa.android.features.explorefeed.ui.composables.shimmer.BoxShimmerShape
import com.dravirix.moa.android.features.explorefeed.ui.composables.wrappers.ExploreFeedScaffold

/**
 * useCircularProgressLoader defaults to true, so callers get the spinner unless they pass false to
 * request the shimmer skeleton.
 */
@Composable
fun ExploreFeedLoading(
    checkoutState: ExploreFeedCheckoutState,
    hasInternetConnection: Boolean,
    onShowBasket: () -> Unit,
    useCircularProgressLoader: Boolean = true
) {
    ExploreFeedScaffold(
        state = checkoutState,
        onShowBasket = onShowBasket,
        hasInternetConnection = hasInternetConnection
    ) { innerPadding ->
        if (useCircularProgressLoader) {
            // innerPadding is not applied here, so the spinner is centered in the full content
            // area rather than in the padded region used by the skeleton branch.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The 60dp size and 6dp stroke are fixed, and the color is a literal ARGB value,
                // so theme changes from ArcForceColorScheme do not affect it.
                CircularProgressIndicator(
                    modifier = Modifier.size(60.dp),
                    color = Color(0xFFFABB00),
                    strokeWidth = 6.dp
                )
            }
        } else {
            // The outer column applies innerPadding so the placeholders sit inside the region the
            // scaffold leaves free for content.
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
            ) {
                // This column adds only horizontal padding; the vertical rhythm between blocks
                // comes entirely from the VerticalSpacer calls.
                Column(
                    modifier =
                        Modifier
                            .padding(
                                horizontal = LocalDimens.current.container.padding.md
                            )
                ) {
                    // First large shimmer block
                    BoxShimmerShape(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(224.dp)
                    )

                    VerticalSpacer(LocalDimens.current.container.gap.md)

                    // Second large shimmer block
                    BoxShimmerShape(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(224.dp)
                    )

                    // The xxl gap is larger than the md gaps around it, visually separating the
                    // two full-width blocks from the label and card row below.
                    VerticalSpacer(LocalDimens.current.container.gap.xxl)

                    // Label placeholder (single long shimmer shape)
                    BoxShimmerShape(
                        modifier =
                            Modifier
                                .width(250.dp)
                                .height(28.dp),
                        shape = LocalShapes.current.full
                    )

                    VerticalSpacer(LocalDimens.current.container.gap.md)

                    // Horizontal shimmer row placeholders
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(LocalDimens.current.container.gap.xs)
                    ) {
                        // Each card has a fixed 180dp width, so the row needs 2 × 180dp plus one
                        // xs gap; its width does not adapt to the screen.
                        repeat(2) {
                            BoxShimmerShape(
                                modifier =
                                    Modifier
                                        .width(180.dp)
                                        .height(224.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview_Shimmer() {
    ArcForceColorScheme(encore) {
    }
}

@Preview
@Composable
private fun Preview_CircularProgressIndicator() {
    ArcForceColorScheme(encore) {
    }
}

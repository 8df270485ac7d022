/*
 * Holds two composable lambdas, each rendering ExploreFeedLoading with a checkout state whose
 * basket count is 2.
 */
package com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed

import androidx.compose.runtime.Composable

import com.dravirix.moa.android.features.explorefeed.ui.checkout.ExploreFeedCheckoutState

// Composable lambda instances shared by ExploreFeedLoading.
internal object ComposableSingletonsExploreFeedLoadingKt {

    /**
     * Differs from the next lambda only by passing false as a fourth argument, which the next one
     * omits.
     */
    internal val `lambda$671208739`: @Composable (() -> Unit) = {
        ExploreFeedLoading(ExploreFeedCheckoutState(basketCount = 2), true, {}, false)
    }

    internal val `lambda$1666168417`: @Composable (() -> Unit) = {
        ExploreFeedLoading(ExploreFeedCheckoutState(basketCount = 2), true, {})
    }
}

/*
 * Supplies composable lambdas for the explore feed screen's loading and error content. The shimmer
 * and spinner lambdas run inside a lazy list item scope, while the error lambda receives the
 * scaffold's inner padding. The last lambda ties these together by passing the error lambda to the
 * scaffold as its errorContent. It reads that field only when it is invoked, which is after the
 * object has been built.
 */
package com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.ui.theme.tokens.color.LocalColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.LocalDimens
import com.dravirix.moa.android.features.explorefeed.ui.checkout.ExploreFeedCheckoutState
import com.dravirix.moa.android.features.explorefeed.ui.composables.error.ExploreFeedError
import com.dravirix.moa.android.features.explorefeed.ui.composables.shimmer.BoxShimmerShape
import com.dravirix.moa.android.features.explorefeed.ui.composables.wrappers.ExploreFeedScaffold

// Composable lambda instances shared by ExploreFeedScreen.
internal object `ComposableSingletons$ExploreFeedScreenKt` {

    /**
     * Padding comes before height, so the shimmer is 120 dp tall inside the md inset on every
     * side. For example, if md were 16 dp, the item would be 152 dp tall. In a lazy list,
     * fillMaxSize can only widen the item, because the list leaves height unbounded.
     */
    internal val `lambda$184748504`: @Composable (LazyItemScope.() -> Unit) = {
        BoxShimmerShape(
            modifier = Modifier
                .fillMaxSize()
                .padding(LocalDimens.current.container.padding.md)
                .height(120.dp),
        )
    }

    /**
     * Centres a single spinner horizontally at the top of a full-width row. The xxs token adds
     * space only below it.
     */
    internal val `lambda$-840541297`: @Composable (LazyItemScope.() -> Unit) = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = LocalDimens.current.container.padding.xxs),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(30.dp),
                color = LocalColors.current.content.secondary,
                strokeWidth = 3.dp,
            )
        }
    }

    /**
     * Only the top inset from the scaffold is applied, so the error content can reach the bottom
     * edge; the retry does nothing here.
     */
    internal val `lambda$-1608584341`: @Composable ((PaddingValues) -> Unit) = { innerPadding: PaddingValues ->
        ExploreFeedError(
            modifier = Modifier.padding(top = innerPadding.calculateTopPadding()),
            onRetry = {},
        )
    }

    /**
     * Shows the scaffold in its loading state with an item count of 2 and a refresh that does
     * nothing. It reuses the error lambda above instead of creating a new one.
     */
    internal val `lambda$1787448864`: @Composable (() -> Unit) = {
        ExploreFeedScaffold(
            state = ExploreFeedCheckoutState(itemCount = 2),
            onRefresh = {},
            isLoading = true,
            errorContent = `lambda$-1608584341`,
        )
    }
}

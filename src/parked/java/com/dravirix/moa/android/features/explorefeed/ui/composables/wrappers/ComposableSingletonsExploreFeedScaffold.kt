/*
 * Holds composable lambdas as fixed values on a single object. One is a left-aligned logo row, one
 * is an error slot offset by the scaffold's top inset, and one is a preview. The preview renders
 * ExploreFeedScaffold in preview mode with that error slot passed in as its error content.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.wrappers

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.features.explorefeed.R
import com.dravirix.moa.android.features.explorefeed.ui.checkout.ExploreFeedCheckoutState
import com.dravirix.moa.android.features.explorefeed.ui.composables.error.ExploreFeedError

internal object ComposableSingletonsExploreFeedScaffold {
    /**
     * Fills the width with no horizontal padding. Vertical padding comes from the current theme's
     * extra-small container token, so the logo keeps the theme's spacing.
     */
    val scaffoldLogo: @Composable () -> Unit = @Composable {
        val dimens = localDimens.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = dimens.container.padding.xs),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null content description marks the logo as decorative for accessibility services.
            Image(
                painter = painterResource(R.drawable.ic_dravirix),
                contentDescription = null,
            )
        }
    }

    /**
     * Only the top padding from innerPadding is applied, and the bottom and side insets are
     * ignored. The error view clears what the scaffold reserves at the top.
     */
    val scaffoldError: @Composable (PaddingValues) -> Unit = @Composable { innerPadding ->
        ExploreFeedError(
            onRetry = {},
            modifier = Modifier.padding(top = innerPadding.calculateTopPadding()),
        )
    }

    val scaffoldPreview: @Composable () -> Unit = @Composable {
        // Uses a fixed sample state of three tickets.
        val state = ExploreFeedCheckoutState(ticketCount = 3)
        ExploreFeedScaffold(
            screenState = state,
            intent = {},
            isPreview = true,
            errorContent = scaffoldError,
        )
    }
}

package com.dravirix.moa.walletui.ui.screens.eventdetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ArtistDetailModel
import com.dravirix.moa.wallet.api.messagehub.Message
import com.dravirix.moa.walletui.ui.screens.eventdetail.models.TicketGroupWithPassDetails
import com.dravirix.moa.walletui.ui.screens.eventdetail.views.ArtistNewsView
import com.dravirix.moa.walletui.ui.theme.localAppSizes

private fun LazyListScope.artistNewsItem(
    model: ArtistDetailModel,
    onArtistNewsCardClicked: OnArtistNewsCardClicked
) {
    item {
        ArtistNewsView(
            news = model,
            onArtistNewsCardClicked = { index, artistNews ->
                onArtistNewsCardClicked(index, model.artistId, artistNews)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = localAppSizes.current.default)
                .padding(top = localAppSizes.current.xl),
        )
    }
}

@Composable
private fun ScrollToTopEvaluator(
    ticketGroups: List<TicketGroupWithPassDetails>,
    messages: List<Message>,
    state: LazyListState
) {
    // The effects are keyed on emptiness, not on the list contents. They scroll only when a list
    // turns from empty to non-empty, not on every later update, and do nothing when it becomes
    // empty.
    val ticketGroupsHasChanged = ticketGroups.isNotEmpty()
    val messageUiModelsHasChanged = messages.isNotEmpty()

    // Scroll to top when tickets or messages become available
    LaunchedEffect(ticketGroupsHasChanged) {
        if (ticketGroupsHasChanged) {
            state.scrollToItem(0)
        }
    }

    LaunchedEffect(messageUiModelsHasChanged) {
        if (messageUiModelsHasChanged) {
            state.scrollToItem(0)
        }
    }
}

/**
 * Calculates alpha values for both dark gradient overlay and top bar components using a single [LazyListState].
 *
 * The visibility of the first item is taken from [calculateAlphaByFirstItemDistance]
 * (1.0f fully visible, 0.0f scrolled away), using the first item height minus the top bar height.
 *
 * Returns a Pair where:
 * - `first`: darkGradientAlpha, 0.0f while the visibility is above 0.5f, rising to 1.0f as it drops to 0.0f.
 * - `second`: componentAlpha, 0.0f up to a visibility of 0.3f, 1.0f from 0.8f, linear in between.
 *
 * @param firstItemHeight The height of the first item in the list.
 * @param topBarHeight The height of the top app bar.
 * @param listState Lazy list state used to compute alpha values.
 * @return A Pair of Float values in the range [0.0f, 1.0f].
 */
@Composable
private fun calculateComponentAlphaValues(
    firstItemHeight: Int,
    topBarHeight: Int,
    listState: LazyListState,
): Pair<Float, Float> {
    // Keyed on the heights so the derived state is rebuilt when they change. Scroll reads stay
    // inside derivedStateOf, so callers recompose only when the resulting value changes.
    val alphaByListProgress by remember(firstItemHeight, topBarHeight) {
        derivedStateOf {
            calculateAlphaByFirstItemDistance(
                listState.firstVisibleItemIndex,
                listState.firstVisibleItemScrollOffset,
                firstItemHeight - topBarHeight,
            )
        }
    }
    // 1.0f -> first item fully visible
    // 0.0f -> first item scrolled away

    // Dark gradient overlay alpha:
    // High visibility (> 0.5) -> no overlay
    // Low visibility (<= 0.5) -> overlay fades in
    val darkGradientAlpha by remember(alphaByListProgress) {
        derivedStateOf {
            // Visibility 0.25 gives (0.5 - 0.25) * 2 = 0.5.
            if (alphaByListProgress <= 0.5f) {
                (0.5f - alphaByListProgress) * 2f // 0.5-0 -> 0-1
            } else {
                0f // 0.5+ -> kein Gradient
            }
        }
    }

    // Top bar component alpha:
    // Low visibility (<= 0.3) -> invisible
    // High visibility (>= 0.8) -> fully visible
    val componentAlpha by remember(alphaByListProgress) {
        derivedStateOf {
            when {
                alphaByListProgress >= 0.8f -> 1f
                alphaByListProgress <= 0.3f -> 0f
                else -> (alphaByListProgress - 0.3f) / 0.5f // Progressive 0.3-0.8 -> 0-1
            }
        }
    }

    // Clamped so callers always receive values in [0, 1].
    return darkGradientAlpha.coerceIn(0f, 1f) to componentAlpha.coerceIn(0f, 1f)
}

// Visibility of the first item, from 1 (at the top) to 0 (scrolled away)
private fun calculateAlphaByFirstItemDistance(
    firstIndex: Int,
    firstOffset: Int,
    itemHeight: Int
): Float {
    return when {
        // Item existiert noch und hat Höhe -> Alpha basierend auf Distance berechnen
        firstIndex == 0 && itemHeight > 0 -> {
            when {
                firstOffset >= itemHeight -> 0f
                else -> {
                    maxOf(
                        0f,
                        1f - firstOffset.toFloat() / (itemHeight + (itemHeight * ALPHA_THRESHOLD_ABUSE).toInt())
                    )
                }
            }
        }
        // Item weg -> 0
        firstIndex >= 1 -> 0f
        // Item da aber keine Höhe -> default
        else -> 1f
    }
}

internal const val ALPHA_THRESHOLD_ABUSE = 0.25f

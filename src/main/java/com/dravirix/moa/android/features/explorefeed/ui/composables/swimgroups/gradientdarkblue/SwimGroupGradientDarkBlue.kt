/*
 * Draws a swim group as one column on a vertical gradient and gives each lane a horizontal list
 * chosen by the lane's layout type. Lanes are drawn in list order, with an extra-large gap between
 * lanes. Portrait one-row swipers key their items by wrappers remembered per item list. The two
 * landscape two-row types fill a fixed-height grid, and every other type falls to a plain row
 * keyed by item id. Clicks, views and the image reload key pass through to each item's content
 * unchanged.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimgroups.gradientdarkblue

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed.SwimLaneState
import com.dravirix.moa.android.features.explorefeed.util.withStableKeys
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.ExploreFeedSwimLaneContentsLayoutType

/** Height of the two-row grid of landscape posters. */
private val GRID_HEIGHT = 420.dp

/**
 * The poster wall at the top of the feed on a dark blue gradient: portrait lanes as a swiper of
 * posters, two-row lanes as a grid of landscape posters, any other lane as a row of them.
 */
@Composable
fun SwimGroupGradientDarkBlue(
    swimlanes: List<SwimLaneState>,
    onSwimLaneItemClick: (Int, SwimLaneState, ExploreFeedExperienceItem) -> Unit,
    onSwimLaneViewed: (SwimLaneState) -> Unit,
    imageReloadKey: Int = 0,
) {
    // Theme tokens are read once here and shared by all lanes, so every lane gets the same medium
    // gap between items and the same medium horizontal content padding.
    val colors = localColors.current
    val gap = localDimens.current.container.gap.md
    val padding = PaddingValues(horizontal = localDimens.current.container.padding.md)
    // The background comes before the padding in the modifier chain, so the gradient also fills
    // the large vertical padding above and below the lanes.
    Column(
        modifier = Modifier
            .background(Brush.verticalGradient(listOf(colors.cluster.gradient.echoStart, colors.cluster.gradient.echoEnd)))
            .padding(vertical = localDimens.current.container.padding.lg),
        verticalArrangement = Arrangement.spacedBy(localDimens.current.container.gap.xxl),
    ) {
        swimlanes.forEach { swimLane ->
            val items = swimLane.feedItems
            when (swimLane.layoutType) {
                ExploreFeedSwimLaneContentsLayoutType.PORTRAIT_1_ROW_SWIPER_M -> {
                    // remember keyed on items keeps the same wrapped list, and with it the same
                    // keys, across recompositions until the lane's item list changes. Keys come
                    // from the wrappers' key rather than the item id, so this lane does not need
                    // unique ids.
                    val stableItems = remember(items) { items.withStableKeys() }
                    val content = SwiperItemContent(stableItems, onSwimLaneViewed, swimLane, onSwimLaneItemClick, imageReloadKey)
                    LazyRow(contentPadding = padding, horizontalArrangement = Arrangement.spacedBy(gap)) {
                        items(
                            count = stableItems.size,
                            key = SwiperItemKey({ _, item -> item.key }, stableItems),
                            contentType = SwiperItemContentType(stableItems),
                        ) { content(this, it) }
                    }
                }

                // Both two-row landscape types share one grid. A horizontal grid fills each column
                // top to bottom, so with 5 items the cells run 0 and 1, then 2 and 3, then 4 alone
                // in a third column; every cell spans one row.
                ExploreFeedSwimLaneContentsLayoutType.LANDSCAPE_2_ROWS_SWIPER_XS,
                ExploreFeedSwimLaneContentsLayoutType.LANDSCAPE_2_ROWS_BOOKMARK_SWIPER_XS -> {
                    val content = GridItemContent(items, onSwimLaneViewed, swimLane, onSwimLaneItemClick, imageReloadKey)
                    // Because the height is fixed, the two rows split GRID_HEIGHT, 420 dp, minus
                    // the one vertical gap between them.
                    LazyHorizontalGrid(
                        rows = GridCells.Fixed(2),
                        modifier = Modifier.height(GRID_HEIGHT),
                        contentPadding = padding,
                        horizontalArrangement = Arrangement.spacedBy(gap),
                        verticalArrangement = Arrangement.spacedBy(gap),
                    ) {
                        // Keys are item ids here, so ids must be unique within the lane, because
                        // Compose lazy layouts reject duplicate keys.
                        items(
                            count = items.size,
                            key = GridItemKey({ _, item -> item.id }, items),
                            span = GridItemSpanProvider({ _, _ -> GridItemSpan(1) }, items),
                            contentType = GridItemContentType(items),
                        ) { content(this, it) }
                    }
                }

                else -> {
                    // Every other value of the lane layout type ends up here as a plain row.
                    val content = LazyItemContent(items, onSwimLaneViewed, swimLane, onSwimLaneItemClick, imageReloadKey)
                    LazyRow(contentPadding = padding, horizontalArrangement = Arrangement.spacedBy(gap)) {
                        items(
                            count = items.size,
                            key = LazyItemKey({ _, item -> item.id }, items),
                            contentType = LazyItemContentType(items),
                        ) { content(this, it) }
                    }
                }
            }
        }
    }
}

/*
 * Lays out explore-feed experience items as a horizontally scrolling grid of small swiper cards,
 * in one, two or three rows depending on how many items there are. The row count, device type and
 * swim group layout type decide the grid's fixed height, cell spacing and side padding. Each item
 * is turned into swiper data before it is drawn. The caller is told when the grid first becomes
 * visible and when a card is tapped, with the tapped item and its position in the list.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.grids

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onFirstVisible
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.ui.theme.ArcForceColorScheme
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.tokens.color.encore
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.windowsize.DeviceType
import com.dravirix.moa.android.core.ui.windowsize.rememberDeviceType
import com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.swipers.SwiperXS
import com.dravirix.moa.android.features.explorefeed.ui.toSwiperData
import com.dravirix.moa.android.features.explorefeed.util.scaledDp
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutType
import com.dravirix.moa.android.features.explorefeed.ui.preview.ExploreFeedPreviewDataProvider
import com.dravirix.moa.android.core.ui.composables.helpers.ArcPreviews

private const val MAX_ITEMS_1_ROW = 8

/**
 * Lower bound, inclusive, for the two-row layout; any smaller item count gives a single row.
 */
private const val MIN_ITEMS_2_ROWS = 8

/**
 * Upper bound, inclusive, for two rows; any larger item count gives three rows.
 */
private const val MAX_ITEMS_2_ROWS = 16

/**
 * Unscaled height of one card row, multiplied by the device scale and the row count to size the
 * grid.
 */
private val baseCardHeightXS: Dp = 96.dp

@Composable
internal fun Landscape3RowsSwiperXSGrid(
    items: List<ExploreFeedExperienceItem>,
    onSwimlaneAppear: () -> Unit,
    onItemClick: (Int, ExploreFeedExperienceItem) -> Unit,
    swimGroupType: ExploreFeedSwimGroupLayoutType,
    imageReloadKey: Int = 0,
) {
    val deviceType = rememberDeviceType()

    // Keyed on the item count alone, so the row choice is recomputed only when the list size
    // changes. For example, 5 items give 1 row, 8 or 16 give 2, and 17 give 3; an empty list gives
    // 1.
    val rows = remember(items.size) {
        when {
            items.size < MIN_ITEMS_2_ROWS -> 1
            items.size in MIN_ITEMS_2_ROWS..MAX_ITEMS_2_ROWS -> 2
            else -> 3
        }
    }
    val horizontalPadding = when (swimGroupType) {
        ExploreFeedSwimGroupLayoutType.PETROLBLUE -> localDimens.current.container.padding.lg
        ExploreFeedSwimGroupLayoutType.LIGHT,
        -> localDimens.current.page.padding.xxs
        ExploreFeedSwimGroupLayoutType.GRADIENT_DARKBLUE -> localDimens.current.container.padding.md
    }

    // Tablets get a larger card scale than large tablets; every other device type keeps the base
    // size.
    val sizeScale = when (deviceType) {
        DeviceType.Tablet -> 1.7f
        DeviceType.LargeTablet -> 1.5f
        else -> 1f
    }

    val gridGap = when (deviceType) {
        DeviceType.Tablet -> localDimens.current.container.gap.xs
        DeviceType.LargeTablet -> localDimens.current.container.gap.sm
        else -> localDimens.current.container.gap.xxs
    }

    // The grid divides this height among its rows, so it holds exactly the scaled card rows plus
    // the gaps between them. With 2 rows this is two scaled card heights plus one gap; with 1 row
    // the gap term is zero.
    val gridHeight = scaledDp(baseCardHeightXS, sizeScale) * rows + gridGap * (rows - 1)

    val gridState = rememberLazyGridState()

    LazyHorizontalGrid(
        rows = GridCells.Fixed(rows),
        modifier = Modifier
            .onFirstVisible {
                onSwimlaneAppear()
            }
            .fillMaxWidth()
            .height(gridHeight),
        state = gridState,
        contentPadding = PaddingValues(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(gridGap),
        verticalArrangement = Arrangement.spacedBy(gridGap),
    ) {
        // Item ids are used as lazy-grid keys, so they must be unique within the list.
        itemsIndexed(
            items = items,
            key = { _, item -> item.id },
        ) { index, item ->
            val swiperData = item.toSwiperData()
            // An item without swiper data draws nothing, but it still counts toward the row choice
            // above and keeps its index, so onItemClick receives positions in the full items list.
            if (swiperData != null) {
                SwiperXS(
                    imageUrl = swiperData.imageUrl,
                    title = swiperData.title,
                    imageReloadKey = imageReloadKey,
                    onSwimLaneItemClick = { onItemClick(index, item) },
                )
            }
        }
    }
}

/**
 * Shows the grid with sample items under the default theme; the preview below repeats it under the
 * encore color scheme.
 */
@ArcPreviews
@Composable
private fun Landscape3RowsSwiperXSGrid_Preview_Arc() {
    ArcTheme {
        Landscape3RowsSwiperXSGrid(
            items = ExploreFeedPreviewDataProvider.provideDummyItemsForGrid(),
            swimGroupType = ExploreFeedSwimGroupLayoutType.LIGHT,
            onItemClick = { _, _ ->
            },
            onSwimlaneAppear = {},
        )
    }
}

@ArcPreviews
@Composable
private fun Landscape3RowsSwiperXSGrid_Preview_Encore() {
    ArcForceColorScheme(encore) {
        Landscape3RowsSwiperXSGrid(
            items = ExploreFeedPreviewDataProvider.provideDummyItemsForGrid(),
            swimGroupType = ExploreFeedSwimGroupLayoutType.LIGHT,
            onItemClick = { _, _ ->
            },
            onSwimlaneAppear = {},
        )
    }
}

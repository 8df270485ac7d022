/*
 * Shows explore-feed items as a horizontally scrolling grid of bookmarkable cards, with one row
 * when there are fewer than six items and two rows otherwise. The composable picks the side
 * padding from the swim group's layout type and scales card height and spacing by device class. It
 * derives a fixed grid height from the row count. Each item is turned into swiper data and drawn
 * as a SwiperSBookmark card, whose click and bookmark callbacks pass back the item's index and the
 * item itself.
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
import androidx.compose.ui.unit.dp
import com.dravirix.moa.android.core.ui.theme.ArcForceColorScheme
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.tokens.color.encore
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.windowsize.DeviceType
import com.dravirix.moa.android.core.ui.windowsize.rememberDeviceType
import com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.swipers.SwiperSBookmark
import com.dravirix.moa.android.features.explorefeed.ui.toSwiperData
import com.dravirix.moa.android.features.explorefeed.util.scaledDp
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutType
import com.dravirix.moa.android.features.explorefeed.ui.preview.ExploreFeedPreviewDataProvider
import com.dravirix.moa.android.core.ui.composables.helpers.ArcPreviews

/**
 * Unscaled height of one card, which is multiplied by the device factor and the row count to size
 * the grid.
 */
private val baseCardHeightSBookmark = 202.dp

/**
 * With fewer items than this, the grid falls back to a single row.
 */
private const val minItemNumber = 6

@Composable
fun Portrait2RowsSwiperSBookmarkGrid(
    items: List<ExploreFeedExperienceItem>,
    onSwimlaneAppear: () -> Unit,
    onItemClick: (Int, ExploreFeedExperienceItem) -> Unit,
    onBookmarkClick: (Int, ExploreFeedExperienceItem) -> Unit,
    swimGroupType: ExploreFeedSwimGroupLayoutType,
    imageReloadKey: Int = 0,
) {
    val deviceType = rememberDeviceType()
    // Keyed on the item count, so the row count is recomputed only when the size changes; for
    // example, 5 items give 1 row and 6 give 2.
    val rowCount = remember(items.size) {
        if (items.size < minItemNumber) 1 else 2
    }
    // As a when expression over an enum, this must cover every layout type, so adding a new type
    // requires a padding branch here.
    val gridPadding = when (swimGroupType) {
        ExploreFeedSwimGroupLayoutType.GRADIENT_DARKBLUE -> (localDimens.current.container.padding.md)
        ExploreFeedSwimGroupLayoutType.LIGHT -> (localDimens.current.page.padding.xxs)
        ExploreFeedSwimGroupLayoutType.PETROLBLUE -> (localDimens.current.container.padding.lg)
    }

    // Tablet gets the larger factor of 1.7 and LargeTablet gets 1.5, while phones and any other
    // device type keep 1.0.
    val adaptiveFactor = when (deviceType) {
        DeviceType.Tablet -> 1.7f
        DeviceType.LargeTablet -> 1.5f
        else -> 1.0f
    }

    val itemsSpacing = when (deviceType) {
        DeviceType.Tablet -> localDimens.current.container.gap.xs
        DeviceType.LargeTablet -> localDimens.current.container.gap.sm
        else -> localDimens.current.container.gap.xxs
    }

    // The height covers rowCount cards plus the gaps between them; two rows on a phone give twice
    // the scaled 202.dp card plus one xxs gap, and one row adds no gap because rowCount - 1 is 0.
    val gridHeight = scaledDp(baseCardHeightSBookmark, adaptiveFactor) * rowCount + itemsSpacing * (rowCount - 1)
    val gridState = rememberLazyGridState()

    LazyHorizontalGrid(
        rows = GridCells.Fixed(rowCount),
        modifier = Modifier
            .onFirstVisible {
                // Signals that the swimlane has appeared; it fires when the grid first becomes
                // visible.
                onSwimlaneAppear()
            }
            .fillMaxWidth()
            .height(gridHeight),
        state = gridState,
        contentPadding = PaddingValues(horizontal = gridPadding),
        horizontalArrangement = Arrangement.spacedBy(itemsSpacing),
        verticalArrangement = Arrangement.spacedBy(itemsSpacing),
    ) {
        // Items are keyed by id so each card keeps its identity when the list changes, which means
        // ids must be unique, since duplicate keys in a lazy grid throw.
        itemsIndexed(
            items = items,
            key = { _, item -> item.id },
        ) { index, item ->
            val data = item.toSwiperData() ?: return@itemsIndexed
            // Items whose toSwiperData is null return early and draw nothing, but the index still
            // counts them, so callbacks get the position in the full items list.
            SwiperSBookmark(
                title = data.title,
                imageUrl = data.imageUrl,
                onSwimLaneItemClick = { onItemClick(index, item) },
                onBookmarkClick = { onBookmarkClick(index, item) },
                imageReloadKey = imageReloadKey,
            )
        }
    }
}

/**
 * Preview under the Arc theme with the LIGHT layout padding.
 */
@ArcPreviews
@Composable
private fun Portrait2RowsSwiperSBookmarkGrid_Preview_Arc() = ArcTheme {
    Portrait2RowsSwiperSBookmarkGrid(
        items = ExploreFeedPreviewDataProvider.provideDummyItemsForGrid(),
        imageReloadKey = 0,
        onSwimlaneAppear = {},
        onItemClick = { _, _ -> },
        onBookmarkClick = { _, _ -> },
        swimGroupType = ExploreFeedSwimGroupLayoutType.LIGHT,
    )
}

/**
 * Preview that forces the encore color scheme and uses the PETROLBLUE layout padding.
 */
@ArcPreviews
@Composable
private fun Portrait2RowsSwiperSBookmarkGrid_Preview_Encore() = ArcForceColorScheme(
    colorScheme = encore,
) {
    Portrait2RowsSwiperSBookmarkGrid(
        items = ExploreFeedPreviewDataProvider.provideDummyItemsForGrid(),
        onSwimlaneAppear = {},
        onItemClick = { _, _ -> },
        onBookmarkClick = { _, _ -> },
        imageReloadKey = 0,
        swimGroupType = ExploreFeedSwimGroupLayoutType.PETROLBLUE,
    )
}

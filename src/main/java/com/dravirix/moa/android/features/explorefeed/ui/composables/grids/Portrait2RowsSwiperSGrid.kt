/*
 * Shows an explore feed swim group as a horizontally scrolling grid of small swiper cards, with
 * one row below six items and two rows from six on. The row count, the device type and the group's
 * layout type together set the grid's fixed height, its gaps and its side padding. Each item is
 * converted to swiper data, and items whose conversion gives null render no card. The appear
 * callback is tied to the grid's first visibility, and the click callback gets the item and its
 * index in the list.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.grids

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.ui.theme.ArcForceColorScheme
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.tokens.color.encore
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.LocalDimens
import com.dravirix.moa.android.core.ui.windowsize.DeviceType
import com.dravirix.moa.android.core.ui.windowsize.rememberDeviceType
import com.dravirix.moa.android.features.explorefeed.ui.toSwiperData
import com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.swipers.SwiperS
import com.dravirix.moa.android.features.explorefeed.util.scaledDp
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutType
import com.dravirix.moa.android.features.explorefeed.ui.preview.ExploreFeedPreviewDataProvider

/**
 * Unscaled height of one card row; it is scaled per device and multiplied by the row count to size
 * the grid.
 */
private val baseCardHeightS = 158.dp
/**
 * From this many items on, the grid uses two rows instead of one.
 */
private const val minItemNumber = 6

@Composable
fun Portrait2RowsSwiperSGrid(
    items: List<ExploreFeedExperienceItem>,
    onSwimlaneAppear: () -> Unit,
    onItemClick: (index: Int, item: ExploreFeedExperienceItem) -> Unit,
    swimGroupType: ExploreFeedSwimGroupLayoutType,
    imageReloadKey: Int = 0,
) {
    // With fewer than minItemNumber items a single row is used, otherwise two
    val columns = remember(items.size) { if (items.size < minItemNumber) 1 else 2 }
    // Side padding follows the group's background style; this `when` is exhaustive, so a new
    // layout type needs a branch here.
    val gradientMargin = when (swimGroupType) {
        ExploreFeedSwimGroupLayoutType.LIGHT ->
            LocalDimens.current.page.padding.xxs

        ExploreFeedSwimGroupLayoutType.PETROLBLUE ->
            LocalDimens.current.container.padding.lg

        ExploreFeedSwimGroupLayoutType.GRADIENT_DARKBLUE ->
            LocalDimens.current.container.padding.md
    }
    val state = rememberLazyGridState()
    val deviceType = rememberDeviceType()
    // Tablet scales cards more than LargeTablet (1.7 vs 1.5); other device types keep the base
    // size.
    val scaleFactor = when (deviceType) {
        DeviceType.LargeTablet -> 1.5f
        DeviceType.Tablet -> 1.7f
        else -> 1f
    }
    val gridSpacing = when (deviceType) {
        DeviceType.LargeTablet -> LocalDimens.current.container.gap.sm
        DeviceType.Tablet -> LocalDimens.current.container.gap.xs
        else -> LocalDimens.current.container.gap.xxs
    }
    // With 8 items there are two rows, so the height is twice the scaled card height plus one gap;
    // with 4 items there is one row and (columns - 1) gives no gap.
    val gridHeight = baseCardHeightS.scaledDp(scaleFactor) * columns + gridSpacing * (columns - 1)

    // `columns` is passed as the row count because this grid scrolls sideways; the fixed height
    // must match it or cards get clipped.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(columns),
        modifier = Modifier
            .onFirstVisible { onSwimlaneAppear() }
            .fillMaxWidth()
            .height(gridHeight),
        state = state,
        contentPadding = PaddingValues(horizontal = gradientMargin),
        verticalArrangement = Arrangement.spacedBy(gridSpacing),
        horizontalArrangement = Arrangement.spacedBy(gridSpacing),
    ) {
        // Keying by id keeps item state across list changes; ids must be unique, since Compose
        // lazy layouts throw on duplicate keys.
        itemsIndexed(
            items,
            key = { _, item -> item.id },
        ) { index, item ->
            item.toSwiperData()?.let {
                // The index reported on click is the position in `items`, counting items that
                // rendered no card.
                SwiperS(
                    imageUrl = it.imageUrl,
                    title = it.title,
                    onSwimLaneItemClick = { onItemClick(index, item) },
                    imageReloadKey = imageReloadKey,
                )
            }
        }
    }
}

/**
 * Preview with the petrol blue group under the default theme.
 */
@Preview(showBackground = true)
@Composable
private fun Portrait2RowsSwiperSGrid_Preview_Arc() {
    ArcTheme {
        Portrait2RowsSwiperSGrid(
            items = ExploreFeedPreviewDataProvider.provideDummyItemsForGrid(),
            onSwimlaneAppear = {},
            onItemClick = { _, _ -> },
            swimGroupType = ExploreFeedSwimGroupLayoutType.PETROLBLUE,
        )
    }
}

/**
 * Preview with the dark blue gradient group under the forced encore color scheme.
 */
@Preview(showBackground = true)
@Composable
private fun Portrait2RowsSwiperSGrid_Preview_Encore() {
    ArcForceColorScheme(encore) {
        Portrait2RowsSwiperSGrid(
            items = ExploreFeedPreviewDataProvider.provideDummyItemsForGrid(),
            onSwimlaneAppear = {},
            onItemClick = { _, _ -> },
            swimGroupType = ExploreFeedSwimGroupLayoutType.GRADIENT_DARKBLUE,
        )
    }
}

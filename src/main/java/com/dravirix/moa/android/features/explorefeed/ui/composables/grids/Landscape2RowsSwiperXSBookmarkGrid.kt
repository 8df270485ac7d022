/*
 * Lays out explore-feed experience items as a horizontally scrolling grid of extra-small
 * bookmarkable swiper cards. It picks the row count from how many items there are, the side
 * padding from the swim group layout type, and the card size and spacing from the device type. It
 * then sizes the grid's fixed height from those values. Each item is mapped to swiper data and
 * drawn as a card that forwards item and bookmark clicks, and the swimlane-appear callback fires
 * once when the grid first becomes visible.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.ui.theme.ArcForceColorScheme
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.tokens.color.encore
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.windowsize.DeviceType
import com.dravirix.moa.android.core.ui.windowsize.rememberDeviceType
import com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.swipers.SwiperXSBookmark
import com.dravirix.moa.android.features.explorefeed.ui.toSwiperData
import com.dravirix.moa.android.features.explorefeed.util.scaledDp
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutType

/**
 * Unscaled height of one card row; on tablets it is multiplied by the scale factor before the grid
 * height is computed.
 */
private val baseCardHeightXSBookmark = 96.dp


/** Item count from which the grid uses 2 rows; fewer items use 1 row. */
private const val MAX_ITEMS_1_ROW = 6

/**
 * 1–2 row horizontally scrolling extra-small grid with bookmark buttons.
 *
 * Automatically switches between 1 and 2 rows:
 * - Fewer than [MAX_ITEMS_1_ROW] items → 1 row
 * - [MAX_ITEMS_1_ROW] or more → 2 rows
 *
 * Uses [SwiperXSBookmark], exposing a bookmark button per card.
 */
@Composable
fun Landscape2RowsSwiperXSBookmarkGrid(
    items: List<ExploreFeedExperienceItem>,
    onSwimlaneAppear: () -> Unit,
    onItemClick: (index: Int, item: ExploreFeedExperienceItem) -> Unit,
    hasBookmark: Boolean = false,
    onBookmarkClick: (ExploreFeedExperienceItem) -> Unit,
    swimGroupType: ExploreFeedSwimGroupLayoutType,
    imageReloadKey: Int = 0,
) {
    val deviceType = rememberDeviceType()
    // Recomputed only when the item count changes: 5 items give 1 row, while 6 or more give 2.
    val rows = remember(items.size) { if (items.size < MAX_ITEMS_1_ROW) 1 else 2 }
    // There is no else branch, so this when only compiles while these three cases cover every
    // layout type.
    val horizontalPadding = when (swimGroupType) {
        ExploreFeedSwimGroupLayoutType.GRADIENT_DARKBLUE -> localDimens.current.container.padding.md
        ExploreFeedSwimGroupLayoutType.LIGHT -> localDimens.current.page.padding.xxs
        ExploreFeedSwimGroupLayoutType.PETROLBLUE -> localDimens.current.container.padding.lg
    }
    // Device types not listed, such as phones, keep cards at their base size.
    val scaleFactor = when (deviceType) {
        DeviceType.Tablet -> 1.7f
        DeviceType.LargeTablet -> 1.5f
        else -> 1f
    }
    val cardSpacing = when (deviceType) {
        DeviceType.Tablet -> localDimens.current.container.gap.xs
        DeviceType.LargeTablet -> localDimens.current.container.gap.sm
        else -> localDimens.current.container.gap.xxs
    }
    // The fixed height must fit every row plus the gaps between them. With 2 rows and a scale of
    // 1, it is 96dp twice plus one xxs gap, and with 1 row no gap is added.
    val rowHeight = baseCardHeightXSBookmark.scaledDp(scaleFactor) * rows + cardSpacing *(rows -1)
    val state = rememberLazyGridState()

    // Keyed on the callback, so the same lambda instance reaches onFirstVisible across
    // recompositions until a new callback is passed.
    val onFirstAppear = remember(onSwimlaneAppear) { { onSwimlaneAppear() } }

    LazyHorizontalGrid(
        rows = GridCells.Fixed(rows),
        modifier = Modifier
            .onFirstVisible(callback = onFirstAppear)
            .fillMaxWidth()
            .height(rowHeight),
        state = state,
        contentPadding = PaddingValues(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(cardSpacing),
        verticalArrangement = Arrangement.spacedBy(cardSpacing),
    ) {
        // Keys are item ids, which must be unique within the list. The index passed to onItemClick
        // is the position in items, counting items whose swiper data is null and that therefore
        // draw no card.
        itemsIndexed(
            items = items,
            key = { _, item -> item.id },
        ) { index, item ->
            item.toSwiperData()?.let { data ->
                SwiperXSBookmark(
                    imageUrl = data.imageUrl,
                    title = data.title,
                    onSwimLaneItemClick = { onItemClick(index, item) },
                    hasBookmark = hasBookmark,
                    onBookmarkClick = { onBookmarkClick(item) },
                    imageReloadKey = imageReloadKey,
                )
            }
        }
    }
}

/**
 * Renders with an empty list, which gives a one-row grid with no cards.
 */
@Preview
@Composable
private fun Landscape2RowsSwiperXSBookmarkGrid_Preview_Arc() {
    ArcTheme {
        Landscape2RowsSwiperXSBookmarkGrid(
            items = listOf(),
            swimGroupType = ExploreFeedSwimGroupLayoutType.PETROLBLUE,
            hasBookmark = true,
            onSwimlaneAppear = {},
            onItemClick = { _, _ -> },
            onBookmarkClick = { },
        )
    }
}

/**
 * Shows the encore color scheme with the LIGHT layout padding and no bookmark buttons.
 */
@Preview
@Composable
private fun Landscape2RowsSwiperXSBookmarkGrid_Preview_Encore() {
    ArcForceColorScheme(colorScheme = encore) {
        Landscape2RowsSwiperXSBookmarkGrid(
            items = listOf(),
            swimGroupType = ExploreFeedSwimGroupLayoutType.LIGHT,
            hasBookmark = false,
            onSwimlaneAppear = {},
            onItemClick = { _, _ -> },
            onBookmarkClick = { },
        )
    }
}

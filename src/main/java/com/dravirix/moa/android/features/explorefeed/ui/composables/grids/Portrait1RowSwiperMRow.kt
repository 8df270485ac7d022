/*
 * Shows explore feed items as one horizontally scrolling row of SwiperM cards. The horizontal
 * padding depends on the swim group layout type, and the row height and gap between cards depend
 * on the device type. Each item goes through toSwiperData, and an item that yields null draws no
 * card. A click reports the item's index in the full list together with the item. The two previews
 * render the same row under two color schemes.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onFirstVisible
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dravirix.moa.android.core.ui.theme.ArcForceColorScheme
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.tokens.color.encore
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.windowsize.DeviceType
import com.dravirix.moa.android.core.ui.windowsize.rememberDeviceType
import com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.swipers.SwiperM
import com.dravirix.moa.android.features.explorefeed.ui.toSwiperData
import com.dravirix.moa.android.features.explorefeed.util.scaledDp
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutType
import com.dravirix.moa.android.features.explorefeed.ui.preview.ExploreFeedPreviewDataProvider

/**
 * Card height for phones, before any device height factor is applied; scaledDp turns it into the
 * grid's fixed height.
 */
private val baseCardHeightM: Dp = 278.dp

@Composable
fun Portrait1RowSwiperMRow(
    items: List<ExploreFeedExperienceItem>,
    onSwimlaneAppear: () -> Unit,
    onItemClick: (index: Int, item: ExploreFeedExperienceItem) -> Unit,
    swimGroupType: ExploreFeedSwimGroupLayoutType,
    imageReloadKey: Int = 0,
) {
    // Kept across recompositions, so the horizontal scroll position survives while the row stays
    // in composition.
    val state = rememberLazyGridState()

    val deviceType = rememberDeviceType()
    // This when has no else branch, so it must cover every layout type and returns the outer
    // horizontal content padding.
    val padding = when (swimGroupType) {
        ExploreFeedSwimGroupLayoutType.PETROLBLUE -> localDimens.current.container.padding.lg
        ExploreFeedSwimGroupLayoutType.GRADIENT_DARKBLUE -> localDimens.current.container.padding.md
        ExploreFeedSwimGroupLayoutType.LIGHT -> localDimens.current.page.padding.xxs
    }
    // Cards are taller on tablets
    val heightFactor = when (deviceType) {
        // A plain Tablet gets a larger factor than LargeTablet. Phones and any other device type
        // fall through to 1.0, which keeps the base height.
        DeviceType.Tablet -> 1.7f
        DeviceType.LargeTablet -> 1.5f
        else -> 1.0f
    }
    // Passed to both arrangements below, so the gap between cards grows on tablets.
    val spacing = when (deviceType) {
        DeviceType.Tablet -> localDimens.current.container.gap.xs
        DeviceType.LargeTablet -> localDimens.current.container.gap.sm
        else -> localDimens.current.container.gap.xxs
    }
    // The result sets the whole grid's height, and with one fixed row each card gets that full
    // height.
    val scaledHeight = scaledDp(baseCardHeightM, heightFactor)

    // onFirstVisible sits on the grid itself, so onSwimlaneAppear reports the whole row appearing
    // rather than any single card.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(1),
        modifier = Modifier
            .onFirstVisible { onSwimlaneAppear() }
            .fillMaxWidth()
            .height(scaledHeight),
        state = state,
        contentPadding = PaddingValues(horizontal = padding),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalArrangement = Arrangement.spacedBy(spacing),
    ) {
        // Keys come from item.id, and Compose lazy layouts reject duplicate keys, so ids must be
        // unique within items. The index is the position in the unfiltered list, so it still
        // counts items that draw nothing.
        itemsIndexed(items = items, key = { _, item -> item.id }) { index, item ->
            item.toSwiperData()?.let { swiperData ->
                SwiperM(
                    imageUrl = swiperData.imageUrl,
                    title = swiperData.title,
                    onSwimLaneItemClick = { onItemClick(index, item) },
                    imageReloadKey = imageReloadKey
                )
            }
        }
    }
}

/**
 * Preview of the default theme with the GRADIENT_DARKBLUE padding.
 */
@Preview(showBackground = true)
@Composable
private fun Portrait1RowSwiperMRow_Preview_Arc() {
    ArcTheme {
        Portrait1RowSwiperMRow(
            items = ExploreFeedPreviewDataProvider.provideDummyItemsForGrid(),
            onSwimlaneAppear = {},
            onItemClick = { _, _ -> },
            imageReloadKey = 0,
            swimGroupType = ExploreFeedSwimGroupLayoutType.GRADIENT_DARKBLUE
        )
    }
}

/**
 * Preview of the encore color scheme with the PETROLBLUE padding.
 */
@Preview(showBackground = true)
@Composable
private fun Portrait1RowSwiperMRow_Preview_Encore() {
    ArcForceColorScheme(colorScheme = encore) {
        Portrait1RowSwiperMRow(
            items = ExploreFeedPreviewDataProvider.provideDummyItemsForGrid(),
            onSwimlaneAppear = {},
            onItemClick = { _, _ -> },
            imageReloadKey = 0,
            swimGroupType = ExploreFeedSwimGroupLayoutType.PETROLBLUE
        )
    }
}

/*
 * Lays out explore-feed items as a wrapping grid of quick-access tiles, reports once when the grid
 * first becomes visible, and passes taps back with the item's position. Each item is mapped to
 * tile data, and items that fail mapping are dropped without renumbering.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.tiles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onFirstVisible
import androidx.compose.ui.tooling.preview.Preview

import com.dravirix.moa.android.core.ui.theme.ArcForceColorScheme
import com.dravirix.moa.android.core.ui.theme.tokens.color.encore
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.features.explorefeed.ui.toQuickTileData
import com.dravirix.moa.android.features.explorefeed.ui.preview.ExploreFeedPreviewDataProvider
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem

@Composable
fun QuickAccessTiles(
    items: List<ExploreFeedExperienceItem>,
    onSwimlaneAppear: () -> Unit,
    onItemClick: (Int, ExploreFeedExperienceItem) -> Unit,
) {
    // The appear callback is remembered per onSwimlaneAppear, so the modifier gets the same lambda
    // across recompositions.
    FlowRow(
        modifier = Modifier
            .onFirstVisible(callback = remember(onSwimlaneAppear) { { onSwimlaneAppear() } })
            .fillMaxWidth()
            .padding(horizontal = localDimens.current.container.padding.lg),
        horizontalArrangement = Arrangement.spacedBy(localDimens.current.container.gap.xxs),
        verticalArrangement = Arrangement.spacedBy(localDimens.current.container.gap.xxs),
    ) {
        // The index counts every input item, skipped ones included, so if item 1 fails mapping,
        // the third item's tile reports index 2.
        items.forEachIndexed { index, item ->
            // Items that cannot be mapped to a tile are skipped
            item.toQuickTileData()?.let {
                // Keying by heading lets a tile keep its remembered state when tiles before it are
                // added or removed.
                key(it.heading) {
                    Tile(
                        it.heading,
                        remember(onItemClick, index, item) { { onItemClick(index, item) } }
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun QuickAccessTiles_Preview_Encore() {
    // Renders dummy tiles under the encore scheme with no-op callbacks.
    ArcForceColorScheme(encore) {
        QuickAccessTiles(
            items = ExploreFeedPreviewDataProvider.provideDummyQuickAccessTiles(),
            onSwimlaneAppear = {},
            onItemClick = { _, _ -> }
        )
    }
}

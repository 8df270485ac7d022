/*
 * Renders one row of a lazy list lane as a landscape poster image, following the same steps as the
 * grid cell. It looks up the item by index, converts it to poster-wall data and draws only when a
 * landscape URL exists. First visibility reports this lane's state, once for each drawn row, and a
 * click hands the index, the lane state and the raw item to onItemClick.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimgroups.gradientdarkblue

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onFirstVisible

import com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.posterwall.PosterWallLandscapeImage
import com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed.SwimLaneState
import com.dravirix.moa.android.features.explorefeed.ui.toPosterWallData
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem

class LazyItemContent(
    private val items: List<ExploreFeedExperienceItem>,
    private val onSwimlaneAppear: (SwimLaneState) -> Unit,
    private val swimLaneState: SwimLaneState,
    private val onItemClick: (Int, SwimLaneState, ExploreFeedExperienceItem) -> Unit,
    private val imageReloadKey: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items.
        val item = items[index]
        item
            .toPosterWallData()
            ?.let {
                // The inline let makes this return exit invoke, so the row draws nothing.
                val landscapeImageUrl = it.imageLandscapeUrl ?: return
                PosterWallLandscapeImage(
                    Modifier.onFirstVisible { onSwimlaneAppear(swimLaneState) },
                    landscapeImageUrl,
                    { onItemClick(index, swimLaneState, item) },
                    imageReloadKey,
                )
            }
    }
}

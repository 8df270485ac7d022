/*
 * Renders one swiper entry from a list of StableKeyItem wrappers. The wrapped item is converted to
 * swiper poster data and shown as a portrait image when one exists, or else as a landscape image.
 * Both branches share one visibility hook and one click callback tied to this lane's state.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimgroups.gradientdarkblue

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onFirstVisible

import com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.posterwall.PosterWallSwiperLandscapeImage
import com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.posterwall.PosterWallSwiperPortraitImage
import com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed.SwimLaneState
import com.dravirix.moa.android.features.explorefeed.ui.toPosterWallSwiperData
import com.dravirix.moa.android.features.explorefeed.util.StableKeyItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem

class SwiperItemContent(
    private val items: List<StableKeyItem<ExploreFeedExperienceItem>>,
    private val onSwimlaneAppear: (SwimLaneState) -> Unit,
    private val swimLaneState: SwimLaneState,
    private val onItemClick: (Int, SwimLaneState, ExploreFeedExperienceItem) -> Unit,
    private val imageReloadKey: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val stableKeyItem = items[index]
        // onItemClick receives this unwrapped item, not the wrapper.
        val item = stableKeyItem.item
        // This return skips the entry entirely when the item yields no swiper data.
        val posterWallData = item.toPosterWallSwiperData() ?: return

        val modifier = Modifier
            .onFirstVisible {
                onSwimlaneAppear(swimLaneState)
            }

        // Portrait wins whenever posterImage is set, even if highResImage is also present, and the
        // check lets posterImage pass as non-null.
        if (posterWallData.posterImage != null) {
            PosterWallSwiperPortraitImage(
                modifier,
                posterWallData.posterImage,
                { onItemClick(index, swimLaneState, item) },
                imageReloadKey
            )
        } else {
            // Reached only when posterImage is null; a null highResImage is replaced by an empty
            // string.
            PosterWallSwiperLandscapeImage(
                modifier,
                posterWallData.highResImage ?: "",
                { onItemClick(index, swimLaneState, item) },
                imageReloadKey
            )
        }
    }
}

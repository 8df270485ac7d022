/*
 * Renders a preview of SwimGroupGradientDarkBlue, filled with dummy swim lanes from
 * ExploreFeedPreviewDataProvider and wired to click and view callbacks that do nothing.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimgroups.gradientdarkblue

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dravirix.moa.android.features.explorefeed.ui.preview.ExploreFeedPreviewDataProvider
import com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed.SwimLaneState
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem

/**
 * The content lambda is created once as a property of this object, so every reader gets the same
 * instance, and its remembered no-op handlers keep the same identity across recompositions.
 */
internal object ComposableSingletonsSwimGroupGradientDarkBlue {
  // Preview content showing the gradient dark blue swim group with dummy data and no-op click handlers
  val swimGroupGradientDarkBluePreviewContent: @Composable () -> Unit = {
    val swimLanes = ExploreFeedPreviewDataProvider.provideDummySwimLanesGradientDarkBlue()
    val onExperienceClick = remember { { _: Int, _: SwimLaneState, _: ExploreFeedExperienceItem -> } }
    val onSwimLaneClick = remember { { _: SwimLaneState -> } }
    SwimGroupGradientDarkBlue(swimlanes = swimLanes, onSwimLaneItemClick = onExperienceClick, onSwimLaneViewed = onSwimLaneClick)
  }
}

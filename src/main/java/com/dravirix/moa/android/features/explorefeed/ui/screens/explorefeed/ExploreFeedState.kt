/*
 * Holds the state types of the explore feed screen. SwimGroupState and SwimLaneState are the
 * per-group rows built by the paging source. ExploreFeedState gathers the screen-wide flags, and
 * uiStateCombiner builds it from five separate inputs, turning the connectivity status into a
 * single boolean.
 */
package com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed

import com.dravirix.moa.android.core.api.l10n.Translatable
import com.dravirix.moa.android.features.explorefeed.ui.checkout.ExploreFeedCheckoutState
import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroup
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupDetails
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutType
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutVariation
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.ExploreFeedSwimLaneContentsLayoutType
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.ExploreFeedSwimlane

/** One swim group of the feed as the screen draws it, with its lanes' items loaded. */
data class SwimGroupState(
    val id: String,
    val feedId: String,
    val layoutType: ExploreFeedSwimGroupLayoutType,
    val layoutVariation: ExploreFeedSwimGroupLayoutVariation?,
    val details: ExploreFeedSwimGroupDetails?,
    val swimlanes: List<SwimLaneState>,
    val swimGroup: ExploreFeedSwimGroup,
)

/** One swim lane with its items; [position] is its place in the swim group. */
data class SwimLaneState(
    val id: String,
    val position: Int,
    val layoutType: ExploreFeedSwimLaneContentsLayoutType,
    val feedItems: List<ExploreFeedExperienceItem>,
    val swimLane: ExploreFeedSwimlane,
    val headline: String?,
    val title: String?,
    val subtitle: String?,
    val sourceUrl: String,
)

/**
 * The content is loading, loaded or failed. Data carries no payload because the groups arrive
 * through paging, and Error carries the message to show.
 */
sealed interface ExploreExperienceUiState {
    data object Loading : ExploreExperienceUiState
    data object Data : ExploreExperienceUiState
    data class Error(val errorMsg: Translatable) : ExploreExperienceUiState
}

/**
 * The defaults describe a first frame: loading, no refresh, no spinner and a connection assumed,
 * so the offline banner stays hidden until the combiner supplies a status.
 */
data class ExploreFeedState(
    val exploreExperienceUiState: ExploreExperienceUiState = ExploreExperienceUiState.Loading,
    val exploreFeedCheckoutState: ExploreFeedCheckoutState = ExploreFeedCheckoutState(),
    val isRefreshing: Boolean = false,
    val hasInternetConnection: Boolean = true,
    val showScreenBlockingLoadingSpinner: Boolean = false,
)

/**
 * Only Connected counts as online; every other ConnectivityStatus value, such as Disconnected,
 * gives hasInternetConnection false. The other four inputs are copied unchanged.
 */
fun uiStateCombiner(
    exploreExperienceUiState: ExploreExperienceUiState,
    exploreFeedCheckoutState: ExploreFeedCheckoutState,
    isRefreshing: Boolean,
    connectivityStatus: ConnectivityStatus,
    showScreenBlockingLoadingSpinner: Boolean,
) = ExploreFeedState(
    exploreExperienceUiState = exploreExperienceUiState,
    exploreFeedCheckoutState = exploreFeedCheckoutState,
    isRefreshing = isRefreshing,
    hasInternetConnection = connectivityStatus == ConnectivityStatus.Connected,
    showScreenBlockingLoadingSpinner = showScreenBlockingLoadingSpinner,
)

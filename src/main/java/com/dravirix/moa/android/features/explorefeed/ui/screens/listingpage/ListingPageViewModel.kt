/*
 * Backs the listing page for one swimlane. It reads the lane's id, source URL, titles, feed id and
 * a connectivity hint from the navigation route, pages the lane's experience items, and publishes
 * a single screen state. That state merges a phase set by callers, a refreshing flag and the live
 * connectivity watch. Clicks and impressions go to the explore feed tracker, tagged with the
 * listing screen and the feed id, and clicks also navigate through the coordinator.
 */
package com.dravirix.moa.android.features.explorefeed.ui.screens.listingpage

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.dravirix.moa.android.core.api.common.combine
import com.dravirix.moa.android.core.api.common.stateInLifecycleAware
import com.dravirix.moa.android.core.api.l10n.Translatable
import com.dravirix.moa.android.core.api.navigation.Coordinator
import com.dravirix.moa.android.features.explorefeed.ListingPage
import com.dravirix.moa.android.features.explorefeed.util.toNavigationEvent
import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import com.dravirix.moa.core.api.network.NetworkService
import com.dravirix.moa.shared.features.explorefeed.api.common.ExploreFeedScreen
import com.dravirix.moa.shared.features.explorefeed.api.experience.ExperienceService
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroup
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.ExploreFeedSwimlane
import com.dravirix.moa.shared.features.explorefeed.api.tracking.ExploreFeedTracker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ListingPageViewModel(
  private val experienceService: ExperienceService,
  private val coordinator: Coordinator,
  private val exploreFeedTracker: ExploreFeedTracker,
  networkService: NetworkService,
  savedStateHandle: SavedStateHandle,
) : ViewModel() {
  /**
   * Decodes the typed ListingPage route from the saved state; the values below stay fixed for the
   * view model's lifetime.
   */
  private val swimLaneArgs = savedStateHandle.toRoute<ListingPage>()
  private val swimlaneId: String = swimLaneArgs.id
  private val url: String = swimLaneArgs.sourceUrl
  private val title: String = swimLaneArgs.title
  private val subtitle: String = swimLaneArgs.subtitle
  private val feedId: String = swimLaneArgs.feedId
  private val hasInternetConnection: Boolean = swimLaneArgs.hasInternetConnection

  /**
   * Starts in Loading with the lane's title and subtitle, so they are present from the first phase
   * value.
   */
  private val _uiState = MutableStateFlow<ListingPageUiState>(
    ListingPageUiState.Loading(
      title = title,
      subtitle = subtitle,
    ),
  )
  private val _isRefreshing = MutableStateFlow(false)
  private var _hasInternetConnection = networkService.watchConnectivityStatus()

  /**
   * Recomputed whenever any of the three sources emits, with Connected mapped to true and
   * Disconnected to false. Until then, the initial value uses the route's connectivity flag and a
   * Loading phase with empty titles.
   */
  val uiState: StateFlow<ListingPageState> =
    combine(
      _uiState.asStateFlow(),
      _isRefreshing.asStateFlow(),
      _hasInternetConnection,
    ) { uiState, isRefreshing, hasInternetConnection ->
      ListingPageState(
        listingPageUiState = uiState,
        isRefreshing = isRefreshing,
        hasInternetConnection = when (hasInternetConnection) {
          is ConnectivityStatus.Connected -> true
          is ConnectivityStatus.Disconnected -> false
        },
      )
    }.flowOn(Dispatchers.Default).stateInLifecycleAware(
      scope = viewModelScope,
      initialValue = ListingPageState(hasInternetConnection = hasInternetConnection),
    )

  /**
   * The first load fetches 30 items and later pages fetch 20. A new page is requested when the
   * list is within 5 items of its end, and at most 150 items are kept. The factory builds a new
   * source on each refresh.
   */
  private val pager = Pager(
    config = PagingConfig(
      pageSize = 20,
      prefetchDistance = 5,
      enablePlaceholders = false,
      initialLoadSize = 30,
      maxSize = 150,
    ),
    pagingSourceFactory = {
      ListingPagePagingSource(experienceService, swimlaneId, url)
    },
  )

  /**
   * cachedIn keeps loaded pages in viewModelScope, so a later collector receives the cached data
   * instead of starting a new load.
   */
  private val pagingDataFlow: Flow<PagingData<ExploreFeedExperienceItem>> =
    pager.flow.cachedIn(viewModelScope)

  fun setRefreshing(isRefreshing: Boolean) {
    _isRefreshing.value = isRefreshing
  }

  /**
   * The phase changes only through these setters, because nothing here reads the pager's load
   * states; callers must keep it in step with paging.
   */
  fun setUiStateLoading() {
    _uiState.value = ListingPageUiState.Loading(title = title, subtitle = subtitle)
  }

  fun setUiStateData() {
    _uiState.value = ListingPageUiState.Data(title = title, subtitle = subtitle)
  }

  /**
   * Passes the lane's titles explicitly; setError's empty defaults would otherwise blank them.
   */
  fun setUiStateError(errorMsg: Translatable) {
    setError(errorMsg, title, subtitle)
  }

  fun getPagingDataFlow() = pagingDataFlow

  private fun setError(
    errorMsg: Translatable,
    title: String = "",
    subtitle: String = "",
  ) {
    _uiState.value = ListingPageUiState.Error(errorMsg, title, subtitle)
  }

  fun trackClickEvent(
    experienceItem: ExploreFeedExperienceItem,
    swimGroup: ExploreFeedSwimGroup,
    swimLane: ExploreFeedSwimlane,
    itemIndex: Int,
  ) {
    exploreFeedTracker.trackExperienceItemClick(
      screen = ExploreFeedScreen.LISTING_PAGE,
      feedId = feedId,
      swimGroup = swimGroup,
      swimLane = swimLane,
      experienceItem = experienceItem,
      itemPositionInSwimLane = itemIndex,
    )
  }

  /**
   * offset is the lane position of the first item in experienceItems, as computed by the tracking
   * collector.
   */
  fun trackViewEvent(
    experienceItems: List<ExploreFeedExperienceItem>,
    swimGroup: ExploreFeedSwimGroup,
    swimLane: ExploreFeedSwimlane,
    offset: Int,
  ) {
    exploreFeedTracker.trackSwimLaneImpression(
      screen = ExploreFeedScreen.LISTING_PAGE,
      feedId = feedId,
      swimGroup = swimGroup,
      swimLane = swimLane,
      experienceItems = experienceItems,
      itemOffset = offset,
    )
  }

  /**
   * Navigation runs on the Default dispatcher inside viewModelScope, so it is cancelled if the
   * view model is cleared first.
   */
  fun handleSwimLaneItemClick(item: ExploreFeedExperienceItem) {
    viewModelScope.launch(Dispatchers.Default) {
      coordinator.navigate(item.toNavigationEvent())
    }
  }

  @Suppress("EmptyFunctionBlock", "UnusedParameter")
  fun trackAddToFavourite(itemId: String, artistId: String, itemName: String) {
  }

  @Suppress("EmptyFunctionBlock", "UnusedParameter")
  fun trackAddToBookmark(itemId: String, artistId: String, itemName: String) {
  }
}

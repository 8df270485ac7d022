/*
 * Runs the explore feed screen. A Pager builds paged swim groups from ExploreFeedPagingSource,
 * which reports failures back through setError and screen views through trackScreenView. Five
 * flows (feed status, checkout, refresh flag, connectivity and the blocking spinner) are merged by
 * uiStateCombiner into the single uiState the screen collects. Checkout, browser and item
 * navigation all go through the coordinator inside viewModelScope. Swim lane impressions are
 * deduplicated in a hash set that a connected reload clears, and any later change in permitted
 * tracking consents triggers that reload.
 */
package com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import co.touchlab.kermit.Logger
import com.dravirix.moa.android.core.api.common.combine
import com.dravirix.moa.android.core.api.common.stateInLifecycleAware
import com.dravirix.moa.android.core.api.common.updateWith
import com.dravirix.moa.android.core.api.l10n.Translatable
import com.dravirix.moa.android.core.api.navigation.Coordinator
import com.dravirix.moa.android.core.api.navigation.NavigationEvent
import com.dravirix.moa.android.features.explorefeed.domain.GetBasketCountUseCase
import com.dravirix.moa.android.features.explorefeed.ui.checkout.ExploreFeedCheckoutState
import com.dravirix.moa.android.features.explorefeed.util.toNavigationEvent
import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import com.dravirix.moa.core.api.network.NetworkService
import com.dravirix.moa.core.api.permission.PermissionService
import com.dravirix.moa.shared.features.explorefeed.api.common.ExploreFeedScreen
import com.dravirix.moa.shared.features.explorefeed.api.experience.ExperienceService
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.ExploreFeedService
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroup
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.ExploreFeedSwimlane
import com.dravirix.moa.shared.features.explorefeed.api.tracking.ExploreFeedTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

class ExploreFeedViewModel(
    private val exploreFeedService: ExploreFeedService,
    private val experienceService: ExperienceService,
    private val getBasketCountUseCase: GetBasketCountUseCase,
    private val coordinator: Coordinator,
    private val exploreFeedTracker: ExploreFeedTracker,
    private val permissionService: PermissionService,
    private val networkService: NetworkService
) : ViewModel() {

    private val logger = Logger.withTag(this::class.simpleName.toString())
    /**
     * Starts as Loading. setError moves it to Error, and setUiStateData moves it to Data.
     */
    private val _uiState: MutableStateFlow<ExploreExperienceUiState> = MutableStateFlow(ExploreExperienceUiState.Loading)
    private val _checkoutState = MutableStateFlow(ExploreFeedCheckoutState())
    private val _isRefreshing = MutableStateFlow(false)
    private val _showScreenBlockingLoadingSpinner = MutableStateFlow(false)
    /**
     * Holds hashes of the screen, swim group, swim lane and feed id keys built in trackViewEvent.
     * Only resetTrackedViewEvents empties it, which reload calls when online.
     */
    private val trackedViewEventHashes = mutableSetOf<Int>()
    /**
     * reload reads the current value of this flow directly to decide whether a refresh may start.
     */
    private val _hasInternetConnection = this.networkService.watchConnectivityStatus()

    /**
     * Both initial and later loads request three items, and no placeholders are shown for pages
     * not yet loaded.
     */
    private val pager = Pager(
        config = PagingConfig(
            pageSize = 3,
            enablePlaceholders = false,
            initialLoadSize = 3,
        ),
        pagingSourceFactory = {
            ExploreFeedPagingSource(
                exploreFeedService = exploreFeedService,
                experienceService = experienceService,
                setError = ::setError,
                trackScreenView = {
                    viewModelScope.launch {
                        trackScreenView(feedId = it)
                    }
                },
                networkService = networkService,
            )
        },
    )

    /**
     * cachedIn keeps loaded pages in viewModelScope, so new collectors of this flow reuse them
     * instead of starting the load again.
     */
    val pagingDataFlow: Flow<PagingData<SwimGroupState>> = pager.flow.cachedIn(viewModelScope)

    /**
     * Until the combined flows produce a value, collectors see a default ExploreFeedState.
     */
    val uiState: StateFlow<ExploreFeedState> = combine(
        state1 = _uiState.asStateFlow(),
        state2 = _checkoutState.asStateFlow(),
        state3 = _isRefreshing.asStateFlow(),
        state4 = _hasInternetConnection,
        state5 = _showScreenBlockingLoadingSpinner.asStateFlow(),
        transform = ::uiStateCombiner,
    ).stateInLifecycleAware(viewModelScope, ExploreFeedState())

    init {
        // Reload whenever the permitted tracking consents change after the initial value
        viewModelScope.launch {
            permissionService.watchPermittedTrackingConsents()
                .distinctUntilChanged()
                .drop(1)
                .collectLatest { reload() }
        }
    }

    fun setUiStateError(errorMsg: Translatable) {
        setError(errorMsg)
    }

    fun setUiStateData() {
        // When the state is already Data, the method returns early and writes nothing.
        if (_uiState.value is ExploreExperienceUiState.Data) return
        _uiState.value = ExploreExperienceUiState.Data
    }

    fun reload() {
        viewModelScope.launch {
            // While disconnected, the refreshing flag is forced back to false and the impression
            // hashes are kept.
            if (_hasInternetConnection.value == ConnectivityStatus.Disconnected) {
                this@ExploreFeedViewModel._isRefreshing.value = false
                return@launch
            }

            // Clearing the hashes after raising the flag lets every swim lane impression be
            // tracked again once the feed is shown anew.
            _isRefreshing.value = true
            resetTrackedViewEvents()
        }
    }

    fun setRefreshing(refreshing: Boolean) {
        _isRefreshing.value = refreshing
    }

    private fun setError(errorMsg: Translatable) {
        _uiState.value = ExploreExperienceUiState.Error(errorMsg = errorMsg)
    }

    fun updateBasketCount() {
        // The count is read synchronously and copied into the checkout state, leaving its other
        // fields unchanged.
        getBasketCountUseCase.call().also { basketCount ->
            _checkoutState.updateWith { copy(basketCount = basketCount) }
        }
    }

    fun showBasket() {
        // The spinner is raised before navigating and stays up until hideLoadingSpinner is called.
        _showScreenBlockingLoadingSpinner.value = true
        viewModelScope.launch {
            coordinator.navigate(NavigationEvent.GoToDefaultCheckout)
        }
    }

    fun hideLoadingSpinner() {
        _showScreenBlockingLoadingSpinner.value = false
    }

    fun trackSeeMoreButtonClick(title: String) {
        exploreFeedTracker.trackSeeMoreButtonClick(title)
    }

    fun trackAddToFavourite(
        itemId: String,
        artistId: String,
        itemName: String,
    ) {}

    fun trackAddToBookmark(
        itemId: String,
        artistId: String,
        itemName: String,
    ) {
    }

    suspend fun trackScreenView(feedId: String) {
        exploreFeedTracker.trackScreenView(
            screen = ExploreFeedScreen.EXPLORE_FEED,
            feedId = feedId,
        )
    }

    fun trackClickEvent(
        experienceItem: ExploreFeedExperienceItem,
        itemIndex: Int,
        swimGroup: ExploreFeedSwimGroup,
        swimLane: ExploreFeedSwimlane,
        feedId: String,
    ) {
        exploreFeedTracker.trackExperienceItemClick(
            screen = ExploreFeedScreen.EXPLORE_FEED,
            feedId = feedId,
            swimGroup = swimGroup,
            swimLane = swimLane,
            experienceItem = experienceItem,
            itemPositionInSwimLane = itemIndex,
        )
    }

    fun trackViewEvent(
        experienceItems: List<ExploreFeedExperienceItem>,
        swimGroup: ExploreFeedSwimGroup,
        swimLane: ExploreFeedSwimlane,
        feedId: String,
    ) {
        // The key joins the four values with "|". For example, group g1, lane l2 and feed f9 give
        // the key "<screen>|g1|l2|f9", and its hashCode is what gets stored.
        val hashCode = listOf(
            ExploreFeedScreen.EXPLORE_FEED,
            swimGroup.id,
            swimLane.id,
            feedId,
        ).joinToString("|").hashCode()

        // Each swim lane impression is tracked only once until the next reload
        if (!trackedViewEventHashes.add(hashCode)) return

        // The log line is reached only for the first impression of a key since the last reset.
        logger.d { "Tracking view event for swimGroup: ${swimGroup.id}, swimLane: ${swimLane.id}, feedId: $feedId" }

        exploreFeedTracker.trackSwimLaneImpression(
            screen = ExploreFeedScreen.EXPLORE_FEED,
            feedId = feedId,
            swimGroup = swimGroup,
            swimLane = swimLane,
            experienceItems = experienceItems,
        )
    }

    fun openInExternalBrowser(url: String) {
        // Navigation runs on Dispatchers.Default. isEventDetails is always true for links opened
        // from this screen.
        viewModelScope.launch(context = Dispatchers.Default) {
            coordinator.navigate(
                navigationEvent = NavigationEvent.GoToExternalWebBrowser(
                    url = url,
                    isEventDetails = true,
                ),
            )
        }
    }

    fun handleSwimLaneItemClick(item: ExploreFeedExperienceItem) {
        viewModelScope.launch(context = Dispatchers.Default) {
            // The item decides its own destination through toNavigationEvent.
            coordinator.navigate(navigationEvent = item.toNavigationEvent())
        }
    }

    /**
     * Called only from reload, after the connectivity check passes.
     */
    private fun resetTrackedViewEvents() {
        trackedViewEventHashes.clear()
    }
}

/*
 * Builds the explore feed screen from a paged list of swim groups and a UI state, both collected
 * from the view model. The root composable turns the paging refresh state into calls on the view
 * model that set the Data, Error and refreshing state, then reads that state back to choose a
 * loading view, an error view or the feed content. The content draws a pull-to-refresh lazy list
 * and picks a swim group composable for each item's layout type. Clicks and views are sent to the
 * view model for tracking and navigation. A reload key that goes up each time the connection comes
 * back is passed down to every swim group so their images can reload.
 */
package com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import androidx.paging.compose.LazyPagingItems
import com.dravirix.moa.android.core.api.l10n.asTranslatable
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.android.core.ui.theme.ArcForceColorScheme
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.tokens.color.Encore
import com.dravirix.moa.android.core.ui.theme.tokens.color.LocalColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.LocalDimens
import com.dravirix.moa.android.features.explorefeed.ui.checkout.ExploreFeedCheckoutState
import com.dravirix.moa.android.features.explorefeed.ui.composables.error.ExploreFeedError
import com.dravirix.moa.android.features.explorefeed.ui.composables.swimgroups.gradientdarkblue.SwimGroupGradientDarkBlue
import com.dravirix.moa.android.features.explorefeed.ui.composables.swimgroups.light.SwimGroupLight
import com.dravirix.moa.android.features.explorefeed.ui.composables.swimgroups.petrolblue.SwimGroupPetrolBlue
import com.dravirix.moa.android.features.explorefeed.ui.composables.wrappers.ExploreFeedScaffold
import com.dravirix.moa.android.features.explorefeed.ui.preview.ExploreFeedPreviewDataProvider
import com.dravirix.moa.core.api.error.CommonErrorMessage
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.ExploreFeedSwimTargetType
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutType
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutVariation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry point for the screen. The lambda it receives is called with the group, the lane and the
 * connectivity flag read when the click happens.
 */
@Composable
fun ExploreFeedScreenRoot(
    onNavigateToListingPage: (SwimGroupState, SwimLaneState, Boolean) -> Unit,
    viewModel: ExploreFeedViewModel = koinViewModel(),
) {
    // This one LazyPagingItems instance feeds both load-state effects below and the list, so retry
    // and refresh calls made here act on the same list the user sees.
    val exploreFeedItems = viewModel.pagingDataFlow.collectAsLazyPagingItems()
    // Collection pauses while the lifecycle is below STARTED, so the state is only read while the
    // screen is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val scope = rememberCoroutineScope()

    // Runs on every resume, not only the first one, so returning to this screen updates the basket
    // count and hides the spinner again. onPauseOrDispose is required by the API and has nothing
    // to undo here.
    LifecycleResumeEffect(viewModel) {
        viewModel.updateBasketCount()
        viewModel.hideLoadingSpinner()
        onPauseOrDispose { }
    }

    // When connectivity is restored, retry paging and bump the image reload key
    var imageReloadKey by remember { mutableIntStateOf(0) }
    // Starts from the connectivity value at first composition, so a screen that opens online does
    // not trigger a retry. Example: false then true runs the retry; true then false only stores
    // false.
    var prevHasInternet by remember { mutableStateOf(uiState.hasInternetConnection) }
    LaunchedEffect(uiState.hasInternetConnection) {
        if (!prevHasInternet && uiState.hasInternetConnection) {
            // If connectivity changes again during this wait, the effect is cancelled because its
            // key changed. The retry, the key bump and the update to prevHasInternet are all
            // skipped, and the restarted effect stores the new value.
            delay(600)
            exploreFeedItems.retry()
            // Every swim group composable gets this key. Going from 0 to 1 after reconnecting
            // gives them a new value to reload images with.
            imageReloadKey++
        }
        prevHasInternet = uiState.hasInternetConnection
    }

    // Derive overall UI state from the Paging refresh state
    LaunchedEffect(exploreFeedItems.loadState) {
        // Only NotLoading and Error change the screen state. While the refresh is Loading nothing
        // is set, so the previous Loading, Error or Data state stays on screen.
        when (val refresh = exploreFeedItems.loadState.refresh) {
            is LoadState.NotLoading -> {
                // A successful refresh that returns zero groups is shown as the generic unknown
                // error rather than as an empty feed.
                if (exploreFeedItems.itemCount > 0) {
                    viewModel.setUiStateData()
                } else {
                    viewModel.setUiStateError(
                        asTranslatable(CommonErrorMessage.UNKNOWN),
                    )
                }
            }
            is LoadState.Error -> {
                // The message is the Throwable's toString, which gives the exception class name
                // followed by its message when there is one.
                val errorMessage = refresh.error
                viewModel.setUiStateError(
                    asTranslatable(errorMessage.toString()),
                )
            }
            else -> {}
        }
    }

    // Show the refresh indicator only for refreshes after the initial load
    LaunchedEffect(exploreFeedItems.loadState) {
        // This effect is keyed on the same loadState as the one above, so both restart together
        // whenever the load state changes.
        val isLoading = exploreFeedItems.loadState.refresh is LoadState.Loading
        // Example: on first open the refresh is Loading with 0 items, so refreshing is set to
        // false. A pull on a list of 12 loaded groups sets it to true.
        val isInitialLoad = isLoading && exploreFeedItems.itemCount == 0
        viewModel.setRefreshing(isLoading && !isInitialLoad)
    }

    when (val exploreExperienceUiState = uiState.exploreExperienceUiState) {
        is ExploreExperienceUiState.Loading -> {
            ExploreFeedLoading(
                checkoutState = uiState.exploreFeedCheckoutState,
                hasInternetConnection = uiState.hasInternetConnection,
                onShowBasket = { viewModel.showBasket() },
            )
        }
        is ExploreExperienceUiState.Error -> {
            // The error screen is drawn online and offline; the scaffold shows the offline state.
            ExploreFeedScaffold(
                state = uiState.exploreFeedCheckoutState,
                hasInternetConnection = uiState.hasInternetConnection,
                onShowBasket = { viewModel.showBasket() },
            ) {
                // Pads only the top by the scaffold's inner padding, so the error content starts
                // below the top bar.
                ExploreFeedError(
                    modifier = Modifier
                        .padding(top = it.calculateTopPadding()),
                    onRetry = {
                        scope.launch {
                            // A failed refresh is retried; otherwise a new refresh is started. On
                            // success the load-state effect above switches the UI back to Data.
                            if (exploreFeedItems.loadState.refresh is LoadState.Error) {
                                exploreFeedItems.retry()
                            } else {
                                exploreFeedItems.refresh()
                            }
                        }
                    },
                )
            }
        }
        is ExploreExperienceUiState.Data -> {
            // Content is only composed in the Data state. The adapter lambda adds the current
            // connectivity flag to the two-argument callback used inside the list.
            ExploreFeedScreenContent(
                model = viewModel,
                items = exploreFeedItems,
                state = uiState.exploreFeedCheckoutState,
                isRefreshing = uiState.isRefreshing,
                hasInternetConnection = uiState.hasInternetConnection,
                imageReloadKey = imageReloadKey,
                onShowBasket = { viewModel.showBasket() },
                onNavigateToListingPage = { swimGroup, singleSwimLane ->
                    onNavigateToListingPage(swimGroup, singleSwimLane, uiState.hasInternetConnection)
                },
            )
        }
    }
}

/**
 * Draws the scaffold, the pull-to-refresh box and the list of swim groups. It is also called
 * directly by the preview, which skips the root's state mapping.
 */
@Composable
private fun ExploreFeedScreenContent(
    model: ExploreFeedViewModel = koinViewModel(),
    items: LazyPagingItems<SwimGroupState>,
    state: ExploreFeedCheckoutState,
    isRefreshing: Boolean,
    onShowBasket: () -> Unit,
    onNavigateToListingPage: (SwimGroupState, SwimLaneState) -> Unit,
    hasInternetConnection: Boolean,
    imageReloadKey: Int = 0,
) {
    // The nested scroll connection of this pinned behavior is attached to the list below.
    val scrollBehaviour = TopAppBarDefaults.pinnedScrollBehavior()
    val dimens = LocalDimens.current
    // The name says dark blue, but this gap is added after every rendered layout type, including
    // petrol blue and light.
    val darkBlueGroupSpacer = dimens.container.gap.xxl
    val scope = rememberCoroutineScope()
    val pullToRefreshState = rememberPullToRefreshState()

    ExploreFeedScaffold(
        state = state,
        hasInternetConnection = hasInternetConnection,
        onShowBasket = onShowBasket,
    ) { paddingValues ->
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = {
                scope.launch {
                    // A pull hands the connectivity flag, the view model and the paging items to
                    // refreshExploreFeedIfOnline. The decision to refresh depends on the flag
                    // passed here.
                    refreshExploreFeedIfOnline(hasInternetConnection, model, items)
                }
            },
            state = pullToRefreshState,
            indicator = {
                if (hasInternetConnection) {
                    // Only drawn when online, so pulling while offline still calls onRefresh but
                    // shows no indicator. It is offset by the top padding so it appears below the
                    // top bar.
                    PullToRefreshDefaults.Indicator(
                        state = pullToRefreshState,
                        isRefreshing = isRefreshing,
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = paddingValues.calculateTopPadding()),
                        containerColor = LocalColors.current.container.background.secondary,
                        color = LocalColors.current.content.primary,
                    )
                }
            },
        ) {
            // The modifier order matters: the top padding comes before the background, so the
            // background fills only the area below the padding.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .nestedScroll(scrollBehaviour.nestedScrollConnection)
                    .padding(top = paddingValues.calculateTopPadding())
                    .background(color = LocalColors.current.page.background.secondary),
            ) {
                // Keys come from each group's id, and itemKey gives placeholders a key as well.
                // Reading items[index] is what tells paging which items are in view. A null
                // placeholder draws nothing.
                items(
                    count = items.itemCount,
                    key = items.itemKey { it.id },
                ) { index ->
                    items[index]?.let { item ->
                        when (item.layoutType) {
                            // GRADIENT DARK BLUE
                            ExploreFeedSwimGroupLayoutType.GRADIENT_DARKBLUE -> {
                                // Dark blue and petrol blue groups are drawn inside the forced
                                // Encore color scheme. Light groups use the surrounding theme.
                                ArcForceColorScheme(colorScheme = Encore) {
                                    // Each item click is first tracked with its position, group,
                                    // lane and feed id, then handed to the view model. A lane
                                    // coming into view is tracked with all of that lane's feed
                                    // items.
                                    SwimGroupGradientDarkBlue(
                                        swimlanes = item.swimlanes,
                                        onSwimLaneItemClick = { position, swimlane, feedItem ->
                                            model.trackClickEvent(
                                                feedItem,
                                                position,
                                                item.swimGroup,
                                                swimlane.swimLane,
                                                item.feedId,
                                            )
                                            model.handleSwimLaneItemClick(feedItem)
                                        },
                                        onSwimLaneViewed = { swimlane ->
                                            model.trackViewEvent(
                                                swimlane.feedItems,
                                                item.swimGroup,
                                                swimlane.swimLane,
                                                item.feedId,
                                            )
                                        },
                                        imageReloadKey = imageReloadKey,
                                    )
                                }
                                VerticalSpacer(darkBlueGroupSpacer)
                            }

                            // HEADLINE PETROLBLUE
                            ExploreFeedSwimGroupLayoutType.PETROLBLUE -> {
                                // The headline is kept outside the color scheme block because the
                                // see-more tracking call reuses it. A missing details object or
                                // headline becomes an empty string.
                                val headline = item.details?.headline.orEmpty()

                                ArcForceColorScheme(colorScheme = Encore) {
                                    val summary = item.details?.summary.orEmpty()
                                    // A missing layout variation falls back to NONE. The see-more
                                    // target is read from the clicked lane's details, not from the
                                    // group's.
                                    SwimGroupPetrolBlue(
                                        titleText = headline,
                                        subtitleText = summary,
                                        variation = item.layoutVariation
                                            ?: ExploreFeedSwimGroupLayoutVariation.NONE,
                                        swimlanes = item.swimlanes,
                                        hasValidSwimGroupTarget = item.swimGroup.hasValidTarget,
                                        onSeeMoreButtonClicked = { swimlane ->
                                            model.trackSeeMoreButtonClick(headline)

                                            when (swimlane.swimLane.details?.target?.type) {
                                                // An internal target opens the listing page for this
                                                // group and the clicked lane. An external target
                                                // opens its URL in a browser, with an empty string
                                                // when the URL is missing. A null type does nothing,
                                                // though the click has already been tracked.
                                                ExploreFeedSwimTargetType.INTERNAL -> onNavigateToListingPage(
                                                    item,
                                                    swimlane,
                                                )
                                                ExploreFeedSwimTargetType.EXTERNAL -> model.openInExternalBrowser(
                                                    swimlane.swimLane.details?.target?.url ?: "",
                                                )
                                                null -> Unit
                                            }
                                        },
                                        onBookmarkClick = {},
                                        onItemClick = { position, swimlane, feedItem ->
                                            model.trackClickEvent(
                                                feedItem,
                                                position,
                                                item.swimGroup,
                                                swimlane.swimLane,
                                                item.feedId,
                                            )
                                            model.handleSwimLaneItemClick(feedItem)
                                        },
                                        onSwimlaneAppear = { swimlane ->
                                            model.trackViewEvent(
                                                swimlane.feedItems,
                                                item.swimGroup,
                                                swimlane.swimLane,
                                                item.feedId,
                                            )
                                        },
                                        imageReloadKey = imageReloadKey,
                                    )
                                }
                                VerticalSpacer(darkBlueGroupSpacer)
                            }

                            // HEADLINE LIGHT
                            ExploreFeedSwimGroupLayoutType.LIGHT -> {
                                val headline = item.details?.headline.orEmpty()
                                val summary = item.details?.summary.orEmpty()

                                // A light group shows only its first lane, so this branch needs at
                                // least one lane and fails on an empty list.
                                val swimlane = item.swimlanes[0]
                                val hasValidTarget = item.swimGroup.hasValidTarget

                                // The see-more target comes from the group's details, unlike
                                // petrol blue. The lane passed back to the click lambda is the one
                                // that gets navigated to.
                                SwimGroupLight(
                                    titleText = headline,
                                    subtitleText = summary,
                                    swimlaneState = swimlane,
                                    hasValidSwimGroupTarget = hasValidTarget,
                                    onSeeMoreButtonClicked = { swimlane ->
                                        model.trackSeeMoreButtonClick(headline)

                                        when (item.swimGroup.details?.target?.type) {
                                            // Internal targets open the listing page. External
                                            // targets open the group's URL, or an empty string
                                            // when it is missing. A null type ignores the click
                                            // after it has been tracked.
                                            ExploreFeedSwimTargetType.INTERNAL -> onNavigateToListingPage(
                                                item,
                                                swimlane,
                                            )
                                            ExploreFeedSwimTargetType.EXTERNAL -> model.openInExternalBrowser(
                                                item.swimGroup.details?.target?.url ?: "",
                                            )
                                            null -> Unit
                                        }
                                    },
                                    onBookmarkClick = {},
                                    onItemClick = { position, swimlane, feedItem ->
                                        model.trackClickEvent(
                                            feedItem,
                                            position,
                                            item.swimGroup,
                                            swimlane.swimLane,
                                            item.feedId,
                                        )
                                        model.handleSwimLaneItemClick(feedItem)
                                    },
                                    onSwimlaneAppear = { swimlane ->
                                        model.trackViewEvent(
                                            swimlane.feedItems,
                                            item.swimGroup,
                                            swimlane.swimLane,
                                            item.feedId,
                                        )
                                    },
                                    imageReloadKey = imageReloadKey,
                                )
                                VerticalSpacer(darkBlueGroupSpacer)
                            }
                            else -> {}
                        }
                    }
                }

                when (items.loadState.append) {
                    is LoadState.Loading -> {
                        item { }
                    }
                    is LoadState.Error -> {
                        item { }
                    }
                    else -> {}
                }
            }
        }
    }
}

@Composable
@PreviewLightDark
private fun ExploreFeedScreen_Preview() {

    // Wraps the dummy dark blue group in static PagingData, so the list shows that single group
    // with no network loads.
    val items = flowOf(
        PagingData.from(
            ExploreFeedPreviewDataProvider.provideDummySwimGroupGradientDarkBlue(),
        ),
    ).collectAsLazyPagingItems()

    ArcTheme {
        // Calls the content directly with basket count 2, online and not refreshing, which skips
        // the root's load-state handling.
        ExploreFeedScreenContent(
            model = koinViewModel(),
            items = items,
            state = ExploreFeedCheckoutState(basketCount = 2),
            isRefreshing = false,
            hasInternetConnection = true,
            onShowBasket = {},
            onNavigateToListingPage = { _, _ -> },
        )
    }
}

@Composable
@PreviewLightDark
private fun ExploreFeedScreenError_Preview() {
    ArcTheme {
    }
}

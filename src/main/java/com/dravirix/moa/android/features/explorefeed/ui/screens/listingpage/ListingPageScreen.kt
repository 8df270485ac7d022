/*
 * Shows one swim lane's experience items as a paged, pull-to-refreshable list, with loading
 * skeletons, an error view with retry, or the card list. ListingPageScreenRoot collects the view
 * model's uiState and its paging flow. Effects keyed on the paging load state push the result back
 * into the view model through setUiStateLoading, setUiStateError, setUiStateData and
 * setRefreshing, so the displayed branch follows what the paging items report. A separate effect
 * feeds load-state and item-count changes into ListingPageTrackingCollector for impressions. A
 * reconnect effect retries paging and bumps a key that is passed down to every card.
 */
package com.dravirix.moa.android.features.explorefeed.ui.screens.listingpage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.LazyPagingItems

import com.dravirix.moa.android.core.api.l10n.Translatable
import com.dravirix.moa.android.core.api.l10n.asTranslatable
import com.dravirix.moa.android.features.explorefeed.l10n.TextRes
import com.dravirix.moa.android.features.explorefeed.l10n.rememberLocalizedExploreFeedTextRes
import com.dravirix.moa.android.features.explorefeed.ui.composables.shimmer.ListingCardXSBookmarkSkeleton
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.tokens.color.LocalColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.LocalDimens
import com.dravirix.moa.android.core.ui.theme.typography.LocalTextStyles
import com.dravirix.moa.android.features.explorefeed.ui.toCardData
import com.dravirix.moa.android.features.explorefeed.ui.composables.error.ExploreFeedError
import com.dravirix.moa.android.features.explorefeed.ui.composables.listingpage.cards.ListingCardXSBookmark
import com.dravirix.moa.android.features.explorefeed.ui.composables.wrappers.ListingPageScaffold
import com.dravirix.moa.android.features.explorefeed.ui.preview.ExploreFeedPreviewDataProvider
import com.dravirix.moa.core.api.error.CommonErrorMessage
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroup
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayout
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutType
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.ExploreFeedSwimlane

import java.util.UUID

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry composable that owns the paging items, list state and pull-to-refresh state, so that all
 * three screen branches and the side effects share one LazyPagingItems instance.
 */
@Composable
fun ListingPageScreenRoot(
    viewModel: ListingPageViewModel = koinViewModel(),
    onNavigateBack: () -> Unit,
    onBookmarkClick: () -> Unit,
    swimGroup: ExploreFeedSwimGroup,
    swimLane: ExploreFeedSwimlane
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // This single items instance is read by every effect below, by the pull-to-refresh handler and
    // by the retry callback, so any refresh or retry from one place is seen by all of them.
    val items = viewModel.getPagingDataFlow().collectAsLazyPagingItems()
    val scope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()
    val pullToRefreshState = rememberPullToRefreshState()
    // derivedStateOf recomposes readers only when the boolean flips, not on every scroll step.
    // Index 0 is the title header in the content list, so this turns true once the header is no
    // longer the first visible item.
    val isScrolled by remember { derivedStateOf { lazyListState.firstVisibleItemIndex > 0 } }

    // Track connection state to detect state change
    val hasInternetConnection = uiState.hasInternetConnection
    // Seeded with the connection state at first composition, so opening the screen offline and
    // then coming online still counts as a transition.
    val previousNetworkState = remember { mutableStateOf(uiState.hasInternetConnection) }

    // Increment to force reload of all cards when reconnecting
    val imageReloadTrigger = remember { mutableIntStateOf(0) }

    // Retry loading when the network comes back online
    LaunchedEffect(hasInternetConnection) {
        // Reacts only to offline→online. On first run previous equals current, so nothing happens.
        // Going online→offline just records false.
        if (!previousNetworkState.value && uiState.hasInternetConnection) {
            // Network is back online after being offline
            delay(600)

            // Paging's retry re-runs only loads that have failed, so pages that loaded fine before
            // the outage are not fetched again.
            items.retry()

            // Trigger image reload for all visible cards
            imageReloadTrigger.intValue++

        }
        // Skipped if the key changes during the delay, because LaunchedEffect cancels the old run.
        // Example: offline→online→offline within 600 ms cancels the first run with previous still
        // false, and the new run sees false/false and only records false.
        previousNetworkState.value = uiState.hasInternetConnection
    }

    // rememberSaveable restores this count after recreation. The same mutable state object is
    // handed to the collector, so its updates persist with the screen.
    val lastTrackedItemCount = rememberSaveable { mutableIntStateOf(0) }

    // Track the impressions of the loaded items on entry and as pages are added
    LaunchedEffect(Unit) {
        // snapshotFlow re-emits whenever either value read inside changes, and
        // distinctUntilChanged drops repeats, so the collector runs once per real change in load
        // state or loaded count.
        snapshotFlow {
            // itemSnapshotList.items holds only loaded items, without placeholders, so the count
            // grows as each page arrives.
            items.loadState to items.itemSnapshotList.items.size
        }
            .distinctUntilChanged()
            .collect(ListingPageTrackingCollector(items, viewModel, swimGroup, swimLane, lastTrackedItemCount))
    }

    // Update UI state
    LaunchedEffect(items.loadState) {
        // Only the refresh state decides the screen state. Because the effect is keyed on the
        // whole loadState, an append change also re-runs it and re-sends the same refresh result,
        // for example setUiStateData again while the next page loads.
        when (val refreshState = items.loadState.refresh) {
            is LoadState.Loading -> {
                viewModel.setUiStateLoading()
            }
            is LoadState.Error -> {
                // toString on the throwable yields its class and message rather than a localized
                // text. It is wrapped as a Translatable to fit setUiStateError.
                val errorMessage = refreshState.error.toString()
                viewModel.setUiStateError(errorMessage.asTranslatable())
            }
            is LoadState.NotLoading -> {
                // A finished refresh with zero items is shown as the error view with the UNKNOWN
                // message, so an empty listing offers a retry instead of a blank list.
                if (items.itemCount > 0) {
                    // Success: data is loaded
                    viewModel.setUiStateData()
                } else {
                    // Empty state: no items & no errors
                    viewModel.setUiStateError(CommonErrorMessage.UNKNOWN.asTranslatable())
                }
            }
        }
    }

    // Update refreshing state based on paging data load state
    LaunchedEffect(items.loadState) {
        // This runs independently of the effect above, on the same key, and only drives the
        // pull-to-refresh spinner.
        val isRefreshing = items.loadState.refresh is LoadState.Loading
        // Only set to true if it's a refresh action (not initial load)
        val isPullToRefreshAction = isRefreshing && items.itemCount > 0
        // During the first load itemCount is 0, so the spinner stays off and the skeleton list
        // shows instead. A refresh over existing items shows the spinner.
        viewModel.setRefreshing(isPullToRefreshAction)
    }

    ListingPageScaffold(
        state = uiState.listingPageUiState,
        onNavigateBack = onNavigateBack,
        hasScrolledPastFirstItem = isScrolled,
        hasInternetConnection = hasInternetConnection
    ) { innerPadding ->
        PullToRefreshBox(
            isRefreshing = uiState.isRefreshing,
            onRefresh = {
                if (uiState.hasInternetConnection) {
                    // Offline, the gesture does nothing and the indicator below is not drawn, so
                    // isRefreshing never turns true from this path.
                    items.refresh()
                }
            },
            state = pullToRefreshState,
            indicator = {
                if (uiState.hasInternetConnection) {
                    PullToRefreshDefaults.Indicator(
                        modifier = Modifier.align(Alignment.TopCenter).padding(top = innerPadding.calculateTopPadding()),
                        isRefreshing = uiState.isRefreshing,
                        state = pullToRefreshState,
                        containerColor = LocalColors.current.container.background.secondary,
                        color = LocalColors.current.content.primary,
                    )
                }
            }
        ) {
            // The branch comes from the view model state set by the effects above, not directly
            // from the paging load state.
            when(val state = uiState.listingPageUiState) {
                is ListingPageUiState.Loading -> {
                    ListingPageScreenLoading(
                        state =  state,
                        innerPadding = innerPadding
                    )
                }
                is ListingPageUiState.Error -> {
                    ListingPageScreenError(
                        state = state,
                        innerPadding = innerPadding,
                        onRetry = { scope.launch { items.retry() } }
                    )
                }
                is ListingPageUiState.Data -> {
                    ListingPageScreenContent(
                        viewModel = viewModel,
                        swimGroup = swimGroup,
                        swimLane = swimLane,
                        listState = lazyListState,
                        state = state,
                        items = items,
                        onBookmarkClick = onBookmarkClick,
                        innerPadding = innerPadding,
                        imageReloadKey = imageReloadTrigger.intValue
                    )
                }
            }
        }
    }
}

/**
 * Renders the header item followed by one card per paging index and an optional footer reflecting
 * the append state. Card clicks report tracking to the view model before calling
 * handleSwimLaneItemClick or the bookmark callback.
 */
@Composable
fun ListingPageScreenContent(
    viewModel: ListingPageViewModel,
    swimGroup: ExploreFeedSwimGroup,
    swimLane: ExploreFeedSwimlane,
    listState: LazyListState,
    state: ListingPageUiState.Data,
    items: LazyPagingItems<ExploreFeedExperienceItem>,
    onBookmarkClick: () -> Unit,
    innerPadding: PaddingValues,
    imageReloadKey: Int
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = innerPadding.calculateTopPadding())
            .padding(horizontal = LocalDimens.current.page.padding.xxs),
        state = listState,
        contentPadding = PaddingValues(bottom = LocalDimens.current.container.gap.xs),
        verticalArrangement = Arrangement.spacedBy(LocalDimens.current.container.gap.xs, Alignment.Top),
    ) {
        // This header is item 0, which is what the isScrolled check in ListingPageScreenRoot
        // measures against.
        item {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(LocalDimens.current.container.padding.xxs, Alignment.Top),
                horizontalAlignment = Alignment.Start
            ) {
                ArcText(
                    modifier = Modifier.fillMaxWidth(),
                    text = state.title,
                    color = LocalColors.current.content.primary,
                    maxLines = 2,
                    style = LocalTextStyles.current.title.emphasize.medium
                )

                // The subtitle line is left out entirely when empty, so spacedBy adds no gap for
                // it.
                if(state.subtitle.isNotEmpty()) {
                    ArcText(
                        text = state.subtitle,
                        color = LocalColors.current.content.secondary,
                        maxLines = 1,
                        style = LocalTextStyles.current.subtitle.default.medium
                    )
                }
            }
        }
        // itemCount includes placeholders, and indexing LazyPagingItems is what signals Paging to
        // load pages near the end of the list.
        items(items.itemCount) { index ->
            val item = items[index] ?: return@items
            // Items that cannot be turned into card data are skipped, but index still counts them.
            // The itemIndex sent to tracking is therefore the position in the paging list, not the
            // visible card position.
            val cardData = item.toCardData() ?: return@items
            ListingCardXSBookmark(
                title = cardData.title,
                eventSeries = cardData.eventSeries,
                numEvents = cardData.eventListCount,
                venue = cardData.venue,
                city = cardData.location,
                dateStart = cardData.startDateTime,
                dateEnd = cardData.endDateTime,
                timeZone = cardData.timeZone,
                rating = cardData.rating.toString(),
                numRatings = cardData.ratingCount,
                imageUrl = cardData.imageUrl,
                onBookmarkClick = {
                    viewModel.trackAddToBookmark(
                        item.id,
                        item.id,
                        cardData.title
                    )
                    onBookmarkClick()
                },
                onItemClick = {
                    viewModel.trackClickEvent(
                        experienceItem =  item,
                        swimGroup = swimGroup,
                        swimLane = swimLane,
                        itemIndex = index
                    )
                    viewModel.handleSwimLaneItemClick(item)
                },
                false,
                false,
                imageReloadKey = imageReloadKey
            )
        }
        // The footer mirrors the append state: one skeleton card while the next page loads, a
        // skeleton with the localized error button title when it fails, and nothing when idle.
        when(items.loadState.append) {
            is LoadState.Loading -> {
                item { ListingCardXSBookmarkSkeleton() }

            }
            is LoadState.Error -> {
                 item { ListingCardXSBookmarkSkeleton(
                    ctaText = rememberLocalizedExploreFeedTextRes(TextRes.ExploreFeed.ERROR_BUTTON_TITLE)
                ) }
            }
            is LoadState.NotLoading -> Unit
        }

    }
}

/**
 * Shows the same title and subtitle header as the other states, on the secondary page background,
 * followed by the shared error view wired to the caller's retry.
 */
@Composable
fun ListingPageScreenError(
    state: ListingPageUiState.Error,
    innerPadding: PaddingValues,
    onRetry: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalColors.current.page.background.secondary)
            .padding(top = innerPadding.calculateTopPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = LocalDimens.current.page.padding.xxs),
            verticalArrangement = Arrangement.spacedBy(LocalDimens.current.container.padding.xxs, Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {
            ArcText(
                modifier = Modifier.fillMaxWidth(),
                text = state.title,
                color = LocalColors.current.content.primary,
                maxLines = 2,
                style = LocalTextStyles.current.title.emphasize.medium
            )

            if(state.subtitle.isNotEmpty()) {
                ArcText(
                    text = state.subtitle,
                    color = LocalColors.current.content.secondary,
                    maxLines = 1,
                    style = LocalTextStyles.current.subtitle.default.medium
                )
            }
        }
        // onRetry comes from ListingPageScreenRoot, where it retries the shared paging items.
        ExploreFeedError(
            onRetry = onRetry
        )
    }
}

/**
 * Placeholder list shown during the first load. It mirrors the content layout so the header does
 * not shift when the data arrives.
 */
@Composable
fun ListingPageScreenLoading(
    state: ListingPageUiState.Loading,
    innerPadding: PaddingValues,
) {
    // No list state is passed, so scroll position here is separate from the content list's
    // lazyListState.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = innerPadding.calculateTopPadding())
            .padding(horizontal = LocalDimens.current.page.padding.xxs),
        contentPadding = PaddingValues(bottom = LocalDimens.current.container.gap.xs),
        verticalArrangement = Arrangement.spacedBy(LocalDimens.current.container.gap.xs, Alignment.Top),
    ) {
        item {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(LocalDimens.current.container.padding.xxs, Alignment.Top),
                horizontalAlignment = Alignment.Start
            ) {
                ArcText(
                    modifier = Modifier.fillMaxWidth(),
                    text = state.title,
                    color = LocalColors.current.content.primary,
                    maxLines = 2,
                    style = LocalTextStyles.current.title.emphasize.medium
                )

                if( state.subtitle.isNotEmpty()){
                    ArcText(
                        text = state.subtitle,
                        color = LocalColors.current.content.secondary,
                        maxLines = 1,
                        style = LocalTextStyles.current.subtitle.default.medium
                    )
                }
            }
        }
        // A fixed 15 skeleton cards, independent of page size or of how many items will arrive.
        items(15) {
            ListingCardXSBookmarkSkeleton()
        }
    }
}

// ---- Previews ----

@Preview
@Composable
private fun ListingPageScreenError_Preview() {
    ArcTheme {
        // Preview with literal texts and zero padding; the retry lambda is empty.
        ListingPageScreenError(
            ListingPageUiState.Error(
                Translatable.StringResource("key"),
                "Something went wrong",
                "An error ocurred"
            ),
            PaddingValues(0.dp)
        ){}
    }
}

@Composable
@Preview
private fun ListingPageScreenLoading_Preview() {
    ArcTheme {
        ListingPageScreenLoading(
            ListingPageUiState.Loading(
                "Your personal recommendations",
                "Based on your preferences and purchases."
            ),
            PaddingValues(0.dp))
    }
}

@Preview
@Composable
private fun ListingPageScreenRoot_Preview() {
    // The provider's dummy items are cast so they fit the item type expected by the content
    // composable.
    val dummyList = ExploreFeedPreviewDataProvider.provideDummyItemsForCard().map { it as ExploreFeedExperienceItem }

    // PagingData.from builds static data with every load state NotLoading, so the preview shows no
    // append footer.
    val items = flowOf(PagingData.from(dummyList)).collectAsLazyPagingItems()

    ArcTheme {
        val viewModel = koinViewModel<ListingPageViewModel>()
        val swimLane = ExploreFeedPreviewDataProvider.provideDummySwimLane()
        // A random id and position 0 are enough here, since the swim group is used only when a
        // card click is tracked.
        val swimGroup = ExploreFeedSwimGroup(
            id = UUID.randomUUID().toString(),
            position = 0,
            layout = ExploreFeedSwimGroupLayout(layoutType = ExploreFeedSwimGroupLayoutType.GRADIENT_DARKBLUE),
        )


        // Renders the content branch directly, bypassing ListingPageScreenRoot and its effects, so
        // no load-state or network handling runs in this preview.
        ListingPageScreenContent(
            viewModel = viewModel,
            listState = LazyListState(),
            state = ListingPageUiState.Data("Your personal recommendations", "Based on your preferences and purchases."),
            items = items,
            onBookmarkClick = {},
            innerPadding = PaddingValues(),
            swimGroup = swimGroup,
            swimLane = swimLane,
            imageReloadKey = 0
        )
    }
}

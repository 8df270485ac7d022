/*
 * Shows the tickets for one event as a top bar, a scrollable row of tabs and a horizontal pager
 * with one ticket detail per page. TicketTabScreen reads TicketTabState from a Koin view model,
 * starts loading with init, turns one-shot navigation events in that state into dialog or pane
 * navigation, and blocks screenshots while the screen is shown. Once tickets are loaded,
 * TicketTabDialogContent ties the tab row and the pager to one shared PagerState and passes user
 * actions from each page back to the view model as callbacks. TicketPages gives every page the
 * same header colour, which is animated from the event's lifecycle state.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.tabs

import android.view.Window
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravirix.moa.core.api.analytics.TrackingEventKey
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventLifecycleState
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventPostponedInfo
import com.dravirix.moa.walletui.common.getActivityWindow
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.models.LoginState
import com.dravirix.moa.walletui.ui.navigation.DialogDestinationNavigator
import com.dravirix.moa.walletui.ui.navigation.LocalAppDisplayInformation
import com.dravirix.moa.walletui.ui.screens.ticket.actions.views.TopActionBar
import com.dravirix.moa.walletui.ui.screens.ticket.detail.TicketDetailScreen
import com.dravirix.moa.walletui.ui.screens.ticket.tabs.models.TicketActionData
import com.dravirix.moa.walletui.ui.screens.ticket.tabs.models.TicketWithActionsAndInfo
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.WalletColors
import com.dravirix.moa.walletui.ui.utils.enableScreenshotProtection
import com.ramcosta.composedestinations.generated.destinations.DetailPanePersonalizationTicketSelectionScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.palm.composestateevents.EventEffect
import de.palm.composestateevents.NavigationEventEffect
import org.koin.compose.viewmodel.koinViewModel
import java.util.Locale

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun TicketTabScreen(
    navigator: DestinationsNavigator,
    viewModel: TicketTabScreenViewModel = koinViewModel()
) {
    // Every later step reads this state, and it is collected only while the lifecycle is at least
    // started, so it does not update in the background.
    val state: TicketTabState by viewModel.uiState.collectAsStateWithLifecycle()
    // The same style goes to every DialogDestinationNavigator call below, so each ticket action
    // opens in a form that fits the device.
    val deviceDependentDialogStyle = LocalAppDisplayInformation.current.deviceDependentDialogStyle
    // Keyed on Unit, so init runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.init()
    }

    // Each NavigationEventEffect runs its block when the view model triggers the event and then
    // calls the matching consume method. That resets the event so the same navigation is not
    // repeated on a later recomposition. The six effects below follow the same pattern.
    NavigationEventEffect(
        event = state.onShowFanSaleScreen,
        onConsumed = { viewModel.onShowFanSaleConsumed() },
    ) { navArgs ->
        DialogDestinationNavigator.navigateToFanSaleScreen(deviceDependentDialogStyle, navigator, navArgs)
    }

    NavigationEventEffect(
        event = state.onShowTicketPersonalizationScreen,
        onConsumed = { viewModel.onShowTicketPersonalizationConsumed() },
    ) { navArgs ->
        DialogDestinationNavigator.navigateToTicketPersonalizationScreen(deviceDependentDialogStyle, navigator, navArgs)
    }

    // Unlike the others, this target is opened with navigator.navigate as a detail pane
    // destination, so it does not depend on the device dialog style.
    NavigationEventEffect(
        event = state.onShowTicketPersonalizationTicketSelectionScreen,
        onConsumed = { viewModel.onShowTicketPersonalizationTicketSelectionConsumed() },
    ) { navArgs ->
        navigator.navigate(DetailPanePersonalizationTicketSelectionScreenDestination(navArgs))
    }

    NavigationEventEffect(
        event = state.onShowCancelForwardTicketScreen,
        onConsumed = { viewModel.onShowCancelForwardTicketConsumed() },
    ) { navArgs ->
        DialogDestinationNavigator.navigateToCancelForwardTicketScreen(deviceDependentDialogStyle, navigator, navArgs)
    }

    NavigationEventEffect(
        event = state.onShowForwardTicketScreen,
        onConsumed = { viewModel.onShowForwardTicketConsumed() },
    ) { navArgs ->
        DialogDestinationNavigator.navigateToForwardTicketScreen(deviceDependentDialogStyle, navigator, navArgs)
    }

    NavigationEventEffect(
        event = state.onShowHandBackTicketScreen,
        onConsumed = { viewModel.onShowHandBackTicketConsumed() },
    ) { navArgs ->
        DialogDestinationNavigator.navigateToHandBackTicketScreen(deviceDependentDialogStyle, navigator, navArgs)
    }

    NavigationEventEffect(
        event = state.onShowCancelTicketScreen,
        onConsumed = { viewModel.onShowCancelTicketScreenConsumed() },
    ) { navArgs ->
        DialogDestinationNavigator.navigateToCancellationScreen(deviceDependentDialogStyle, navigator, navArgs)
    }

    // The window can be null, for example when no activity can be found. In that case no
    // screenshot protection is set and onDisposeTicketTabScreen is never called.
    val window: Window? = getActivityWindow()
    window?.let { activityWindow ->
        DisposableEffect(Unit) {
            // Protection is turned on once when the effect enters. The matching teardown is passed
            // both the window and the view model, so anything the view model changed on the window
            // can be undone when the screen leaves.
            enableScreenshotProtection(activityWindow)
            onDispose {
                onDisposeTicketTabScreen(
                    window = activityWindow,
                    model = viewModel
                )
            }
        }
    }

    // Keyed on the loading state, so this runs again whenever it changes, and only while the
    // screen is resumed: under a ticket action's dialog it waits until the dialog has closed, so
    // it leaves only this screen. Leaving the screen when there are no tickets keeps the user off
    // an empty pager. The NoTickets branch below draws nothing, so this effect is the only place
    // that navigates up.
    LifecycleResumeEffect(state.ticketsLoadingState) {// Never display TicketTabScreen if user has no tickets
        if (state.ticketsLoadingState is TicketsLoadingState.NoTickets) {
            navigator.navigateUp()
        }
        // LifecycleResumeEffect requires this block. Nothing needs undoing on pause, because the
        // only work done on resume is navigation.
        onPauseOrDispose { }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopActionBar(
                title = state.event?.name.orEmpty(),
                onLeadingIconClick = { navigator.navigateUp() },
            )
        },
    ) { contentPadding ->
        when(state.ticketsLoadingState) {
            // While loading is still in its first state, only the top bar is drawn.
            TicketsLoadingState.Initial -> Unit
            // Nothing is drawn here. The LifecycleResumeEffect above handles navigating up in this case.
            TicketsLoadingState.NoTickets -> Unit
            // Only the top inset from the Scaffold is applied; the bottom padding is not used. The
            // brightness callback does nothing when there is no window.
            TicketsLoadingState.Tickets ->
                TicketTabDialogContent(
                    state = state,
                    onHandleTicketAction = { ticketActionData ->
                        viewModel.invokeNavigationEventForTicketAction(ticketActionData)
                    },
                    onToggleDisplayBrightness = { displayBrightness ->
                        window?.let { viewModel.toggleFullDisplayBrightness(it, displayBrightness) }
                    },
                    onTrackEvent = { trackingEvent -> viewModel.trackEvent(trackingEvent) },
                    onStartValidation = {
                        DialogDestinationNavigator.navigateToTanValidationScreen(
                            deviceDependentDialogStyle,
                            navigator
                        )
                    },
                    onShowTicketByIndexConsumed = {
                        viewModel.onShowTicketByIndexConsumed()
                    },
                    onAddToGoogleWallet = { viewModel.onAddToGoogleWallet(it) },
                    onHandleRepersonalizationAction = {
                        viewModel.onHandleRepersonalizationAction(it)
                    },
                    onExpandableAuxiliaryVisibilityChangeRequest = {
                        viewModel.changeTheVisibilityStateOfExpandableAuxiliary()
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = contentPadding.calculateTopPadding())
                        .background(LocalAppColorScheme.current.background)
                )
        }
    }
}


//region helper

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun TicketTabDialogContent(
    state : TicketTabState,
    onHandleTicketAction: (ticketActionData: TicketActionData) -> Unit,
    onToggleDisplayBrightness: (Boolean) -> Unit,
    onTrackEvent: (TrackingEventKey) -> Unit,
    onStartValidation: () -> Unit,
    onShowTicketByIndexConsumed: () -> Unit,
    onAddToGoogleWallet: (String) -> Unit,
    onHandleRepersonalizationAction: (String) -> Unit,
    onExpandableAuxiliaryVisibilityChangeRequest: () -> Unit,
    modifier: Modifier = Modifier,
    ) {
    // The page count comes from the tab labels, not from the tickets. Pages and tabs therefore
    // always match one to one, and TicketPages copes with a tickets list that has fewer entries.
    val pagerState = rememberPagerState { state.tabs.size }

    val lazyRowState = rememberLazyListState()

    // Runs again each time the current page changes, whether by a swipe, a tab tap or an index
    // event. It scrolls the tab row so the matching tab moves toward the start. For example,
    // settling on page 4 animates the row until tab 4 is as close to its leading edge as the row
    // allows.
    LaunchedEffect(pagerState.currentPage) {
        lazyRowState.animateScrollToItem(pagerState.currentPage)
    }

    // Jumps to the index the view model asks for, with no animation, and then consumes the event
    // so the jump is not repeated. That page change also triggers the tab row scroll above.
    EventEffect(
        event = state.onShowTicketByIndex,
        onConsumed = onShowTicketByIndexConsumed,
    ) { screenIndex ->
        pagerState.scrollToPage(screenIndex)
    }

    // The tab bar sits above the pager, and both read the same pagerState, so a tap on a tab and a
    // swipe on the pager stay in sync.
    Column(
        modifier = modifier
    ) {
        TicketSelectionTabBar(
            lazyRowState = lazyRowState,
            tabLabels = state.tabs,
            pagerState = pagerState,
        )
        TicketPages(
            pagerState = pagerState,
            eventStatus = state.liveEventLifecycleState,
            tickets = state.tickets,
            loginState = state.loginState,
            event = state.event,
            isExpandableAuxiliaryVisible = state.isExpandableAuxiliaryVisible,
            onHandleTicketAction = onHandleTicketAction,
            onToggleDisplayBrightness = onToggleDisplayBrightness,
            onTrackEvent = onTrackEvent,
            onStartValidation = onStartValidation,
            eventPostponedInfo = state.eventPostponedInfo,
            appLocale = state.appLocale,
            onAddToGoogleWallet = onAddToGoogleWallet,
            onHandleRepersonalizationAction = onHandleRepersonalizationAction,
            onExpandableAuxiliaryVisibilityChangeRequest = onExpandableAuxiliaryVisibilityChangeRequest,
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TicketPages(
    pagerState: PagerState,
    eventStatus: LiveEventLifecycleState?,
    tickets: List<TicketWithActionsAndInfo>,
    loginState: LoginState,
    event: LiveEvent?,
    isExpandableAuxiliaryVisible: Boolean,
    onHandleTicketAction: (ticketActionData: TicketActionData) -> Unit,
    onToggleDisplayBrightness: (Boolean) -> Unit,
    onTrackEvent: (TrackingEventKey) -> Unit,
    onStartValidation: () ->Unit,
    eventPostponedInfo: LiveEventPostponedInfo?,
    appLocale: Locale,
    onAddToGoogleWallet: (String) -> Unit,
    onHandleRepersonalizationAction: (String) -> Unit,
    onExpandableAuxiliaryVisibilityChangeRequest: () -> Unit,
    ) {
    // The colour is read once, outside the pager, so every page shows the same header colour and
    // all of them fade together when the event status changes.
    val ticketHeaderBackgroundColor by animatedHeaderBackgroundColor(eventStatus)

    // Pages are indexed like the tabs. getOrNull leaves a page empty if its index has no ticket;
    // for example, with 3 tabs and 2 tickets, page 2 is blank. isCurrentPage is true only for the
    // page the pager currently treats as settled.
    HorizontalPager(
        state = pagerState,
    ) { page ->
        tickets.getOrNull(page)?.let { ticket ->
            TicketDetailScreen(
                eventPostponedInfo = eventPostponedInfo,
                headerBackgroundColor = ticketHeaderBackgroundColor,
                event = event,
                isExpandableAuxiliaryVisible = isExpandableAuxiliaryVisible,
                loginState = loginState,
                ticket = ticket,
                onHandleTicketAction = onHandleTicketAction,
                onToggleDisplayBrightness = onToggleDisplayBrightness,
                onTrackEvent = onTrackEvent,
                onStartValidation = onStartValidation,
                appLocale = appLocale,
                onAddToGoogleWallet = onAddToGoogleWallet,
                modifier = Modifier.fillMaxSize(),
                isCurrentPage = pagerState.currentPage == page,
                onHandleRepersonalizationAction = onHandleRepersonalizationAction,
                onExpandableAuxiliaryVisibilityChangeRequest = onExpandableAuxiliaryVisibilityChangeRequest,
            )
        }
    }
}

@Composable
private fun TicketSelectionTabBar(lazyRowState: LazyListState, tabLabels: List<String>, pagerState: PagerState) {
    // The accessibility label for the click action is resolved once here and shared by every tab.
    val clickActionLabelText = WalletTextRes.a11y_click_select.rememberLocalizedTextRes()
    Box(modifier = Modifier.fillMaxWidth()) {
        // With the MOA toggle on, the row is padded only at the start and a divider is drawn under
        // it. Otherwise it gets the default padding on all sides and no divider.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = lazyRowState,
            contentPadding = if (LocalAppUIFeatureToggle.current.isMOA())
                PaddingValues(start = LocalAppSizes.current.default)
            else
                PaddingValues(LocalAppSizes.current.default),
            horizontalArrangement = Arrangement.spacedBy(LocalAppSizes.current.default, Alignment.Start),
            verticalAlignment = Alignment.Top,
        ) {
            // Tabs are keyed by the hash of their label text, so a tab keeps its identity as long
            // as its label stays the same.
            itemsIndexed(tabLabels, key = { _, ticketOptionText -> ticketOptionText.hashCode() }) { index, ticketOptionText ->
                val currentIndex = index == pagerState.currentPage
                // A tap asks the pager to jump straight to that page without animation. The page
                // change then triggers the tab row scroll in TicketTabDialogContent.
                TicketSelectionTab(
                    text = ticketOptionText,
                    isActive = currentIndex,
                    isMoaUi = LocalAppUIFeatureToggle.current.isMOA(),
                    onClick = {
                        pagerState.requestScrollToPage(index)
                    },
                    modifier = Modifier
                        .padding(bottom = 2.dp)
                        .semantics {
                            // Only the active tab is marked as selected for accessibility
                            // services.
                            if (currentIndex)
                                selected = true
                            // The localized click label is added only when there is more than one
                            // tab, so a lone tab is not announced as something that can be
                            // selected.
                            if (tabLabels.size > 1)
                                onClick(clickActionLabelText, null)
                        }
                )
            }
        }

        // The divider is aligned to the bottom of the Box, so it sits over the row's lower edge.
        // The 2.dp bottom padding on each tab keeps the tabs from touching it.
        if (LocalAppUIFeatureToggle.current.isMOA()) {
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                color = LocalAppColorScheme.current.cardOutline
            )
        }
    }
}

@Composable
private fun animatedHeaderBackgroundColor(eventStatus: LiveEventLifecycleState?): State<Color> {
    // Remembered per status: STARTED gives softPeach, and every other value, including null, gives
    // black.
    val target = remember(eventStatus) {
        if (eventStatus == LiveEventLifecycleState.STARTED) WalletColors.softPeach else WalletColors.black // TODO pass from theme instead WalletColors
    }
    // Returns a State, not a Color, so the caller reads it with by and recomposes on each frame
    // while the colour fades to a new target.
    return animateColorAsState(targetValue = target, label = "ticketHeaderBackgroundColorAnim")
}

//endregion

//region preview

@Preview(name = "P24", showBackground = true)
@Composable
fun TicketTabScreenPreview_P24() {
    DynamicWalletAppTheme {
    }
}

@Preview(name = "MOA", showBackground = true)
@Composable
fun TicketTabScreenPreview_MOA() {
    DynamicWalletAppTheme(
        isMOA = true,
    ) {
    }
}

//endregion

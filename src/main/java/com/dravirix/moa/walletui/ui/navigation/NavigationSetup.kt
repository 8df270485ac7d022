/*
 * Builds adaptive list-detail navigation from one ListDetailPaneScaffold: the list pane hosts the
 * root graph on one NavHostController, and the detail pane hosts the detail graph on a second one.
 * A list click moves the scaffold navigator to the Detail pane with EventDetailScreenNavArgs as
 * content key, and the detail pane reads those args back to show the event or a placeholder. The
 * back-to-overview action resets both hosts and the scaffold together, and the deep-link handler
 * runs it whenever the main host is on the root graph and the lifecycle reaches STARTED. Main-host
 * screen visits go to the analytics callback, and both controllers plus the navigator are handed
 * to navigationHandling.
 */
package com.dravirix.moa.walletui.ui.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffold
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.layout.PaneAdaptedValue
import androidx.compose.material3.adaptive.layout.calculatePaneScaffoldDirective
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.dravirix.moa.core.api.analytics.TrackingScreenKey
import com.dravirix.moa.walletui.common.koinActivityViewModel
import com.dravirix.moa.walletui.events.NavigationEventBus
import com.dravirix.moa.walletui.ui.screens.eventdetail.EventDetailScreen
import com.dravirix.moa.walletui.ui.screens.eventdetail.EventDetailScreenNavArgs
import com.dravirix.moa.walletui.ui.screens.eventdetail.EventDetailScreenNavArgsSaver
import com.dravirix.moa.walletui.ui.screens.eventdetail.EventDetailScreenViewModel
import com.dravirix.moa.walletui.ui.screens.eventdetail.NoEventSelectedScreen
import com.dravirix.moa.walletui.ui.screens.overview.OverviewScreenPane
import com.dravirix.moa.walletui.ui.screens.overview.OverviewScreenViewModel
import com.dravirix.moa.walletui.ui.screens.overview.views.DravirixOverviewHeaderView
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.utils.Log
import com.dravirix.moa.walletui.wallet.WalletAppViewModel
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.generated.NavGraphs
import com.ramcosta.composedestinations.generated.destinations.DetailPaneEventDetailScreenDestination
import com.ramcosta.composedestinations.generated.destinations.FakeSplashScreenDestination
import com.ramcosta.composedestinations.generated.destinations.OverviewScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootBasketWebViewScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootEventDetailScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootLoginScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootMessageHubInfoDialogScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootOverlayDialogScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootWebViewScreenDestination
import com.ramcosta.composedestinations.manualcomposablecalls.composable
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.utils.navGraph
import com.ramcosta.composedestinations.utils.route
import com.ramcosta.composedestinations.utils.toDestinationsNavigator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Milliseconds the login route waits before its visit is reported in TrackScreenWithAnalytics.
 */
private const val CONSENT_SAVE_DELAY = 1000L
private const val TAG = "NavigationSetup"

/**
 * Wires the scaffold navigator, both nav hosts, the deep-link handler and screen tracking, then
 * calls navigationHandling once per composition with the same controller and navigator instances
 * used inside.
 */
@Composable
fun NavigationSetup(
    onScreenVisit: (TrackingScreenKey) -> Unit,
    modifier: Modifier = Modifier,
    navigationHandling: @Composable (WalletNavControllers) -> Unit
) {
    // Scope tied to this composition. The navigator's navigateTo and navigateBack are launched in
    // it because click and close callbacks cannot suspend themselves.
    val scope = rememberCoroutineScope()
    // The directive comes from the current window size class, so a wider window can expand both
    // panes. A zero spacer leaves no gap between the list and detail panes.
    val navigator = rememberListDetailPaneScaffoldNavigator(
        scaffoldDirective = calculatePaneScaffoldDirective(
            currentWindowAdaptiveInfo()
        ).copy(
            horizontalPartitionSpacerSize = 0.dp
        ),
        isDestinationHistoryAware = false
    )
    // True only when both panes are Expanded. For example, on a narrow window showing just the
    // event detail, Detail is Expanded but List is not, so this is false.
    val isSplitMode = navigator.isDetailPaneVisible() && navigator.isListPaneVisible()

    // The main host drives the list pane (root graph), and the detail host drives the detail pane
    // (detailPane graph). Each keeps its own back stack.
    val mainHostController = rememberNavController()
    val detailPaneHostController = rememberNavController()

    // Assigned again on every composition, so the flag stays false for the remembered navigator
    // regardless of how it was first built.
    navigator.isDestinationHistoryAware = false
    // Provide the app specific DisplayInformation model down to all screens to allow easy decisions depending on the current device state.
    val deviceDependentDialogStyle = LocalAppDisplayInformation.current.deviceDependentDialogStyle
    CompositionLocalProvider(
        LocalAppDisplayInformation provides AppDisplayInformation(isSplitMode)
    ) {
        val handleBack = rememberSaveable { mutableStateOf(false) }
        val navArgs = rememberSaveable(stateSaver = EventDetailScreenNavArgsSaver) {
            mutableStateOf(
                EventDetailScreenNavArgs()
            )
        }

        Column {

            if (LocalAppUIFeatureToggle.current.isMOA() && LocalAppDisplayInformation.current.isSplitMode) {
                val walletViewModel: WalletAppViewModel = koinActivityViewModel()
                // collectAsStateWithLifecycle stops collecting below STARTED and resumes with the
                // latest value.
                val isCalledFromErrorScreen by walletViewModel.calledFromErrorScreen.collectAsStateWithLifecycle()
                val customerInfo by walletViewModel.customerInfo.collectAsStateWithLifecycle()
                // A null customerInfo passes a null customerName.
                DravirixOverviewHeaderView(
                    customerName = customerInfo?.fullName(),
                    isCalledFromErrorScreen = isCalledFromErrorScreen,
                    onDismiss = walletViewModel::closeActivity,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp),
                )
            }

            // The scaffold lays out panes from the navigator's directive and current value, so
            // every navigateTo or navigateBack recomposes which panes are Expanded.
            ListDetailPaneScaffold(
                modifier = Modifier.fillMaxWidth(),
                directive = navigator.scaffoldDirective,
                value = navigator.scaffoldValue,
                listPane = {
                    val lastInteractedName = remember {
                        mutableStateOf(false)
                    }
                    AnimatedPane {
                        DisposableEffect(Unit) {
                            lastInteractedName.value = true
                            onDispose {
                                lastInteractedName.value = false
                            }
                        }

                        // The main host's start destination depends on the feature toggle:
                        // Overview when isMOA() is true, otherwise FakeSplashScreen.
                        DestinationsNavHost(
                            navGraph = NavGraphs.root,
                            modifier = modifier,
                            start = if (LocalAppUIFeatureToggle.current.isMOA()) {
                                Direction(OverviewScreenDestination.route)
                            } else {
                                Direction(FakeSplashScreenDestination.route)
                            },
                            navController = mainHostController,
                        ) {
                            // Manual composable call replacing the generated content for Overview,
                            // so it can reach the scaffold navigator, the scope and the outer
                            // dialog style.
                            composable(OverviewScreenDestination) {
                                OverviewScreenPane(
                                    navController = mainHostController,
                                    onListItemClick = { tdlEventId ->
                                        scope.launch {
                                            // Sets the current scaffold destination to the Detail
                                            // pane with these args as its contentKey. For example,
                                            // clicking event "42" makes the detail pane read
                                            // tdlEventId "42" back from
                                            // navigator.currentDestination.
                                            navigator.navigateTo(
                                                ListDetailPaneScaffoldRole.Detail,
                                                EventDetailScreenNavArgs(tdlEventId = tdlEventId),
                                            )
                                        }
                                    },
                                    // In split mode the header is already shown above the scaffold
                                    showHeader = if (LocalAppUIFeatureToggle.current.isMOA()) {
                                        !LocalAppDisplayInformation.current.isSplitMode
                                    } else {
                                        true
                                    },
                                    onTanValidation = {
                                        DialogDestinationNavigator.navigateToTanValidationScreen(
                                            deviceDependentDialogStyle,
                                            navController.toDestinationsNavigator()
                                        )
                                    }
                                )
                            }
                        }
                    }
                },
                detailPane = {
                    val navArgsFromState = navigator.currentDestination?.contentKey
                        ?.let { it as? EventDetailScreenNavArgs }
                        ?.takeIf { navigator.currentDestination?.pane == ListDetailPaneScaffoldRole.Detail }

                    LaunchedEffect(navArgsFromState) {
                        // Args are null unless the current scaffold destination is the Detail pane
                        // and its contentKey is EventDetailScreenNavArgs. After navigating back to
                        // the list, for example, they become null.
                        if (!navArgsFromState?.tdlEventId.isNullOrBlank()) {
                            handleBack.value = false
                        }
                    }
                    AnimatedPane {
                        DestinationsNavHost(
                            navGraph = NavGraphs.detailPane,
                            modifier = modifier,
                            navController = detailPaneHostController,
                        ) {

                            // Manual composable call for the single detail destination. Its
                            // content switches on the scaffold's args rather than on the detail
                            // host's own arguments.
                            composable(DetailPaneEventDetailScreenDestination) {
                                // The selected event comes from the content key of the current detail destination
                                val evtId = navArgsFromState?.tdlEventId.takeIfNotBlank()
                                // evtId being non-null already implies non-null args, but the
                                // explicit check lets Kotlin smart-cast navArgsFromState for the
                                // navArgs parameter.
                                if (evtId != null && navArgsFromState != null) {
                                    EventDetailScreen(
                                        navigator = destinationsNavigator,
                                        navArgs = navArgsFromState,
                                        viewModel = koinViewModel<EventDetailScreenViewModel> {
                                            // The selected args are passed into the view model's
                                            // constructor parameters.
                                            parametersOf(navArgsFromState)
                                        },
                                        onCloseDetailScreen = {
                                            when{
                                                // Close tries three steps in order. First it pops an
                                                // earlier detail-host entry, then an earlier
                                                // main-host entry, and only when neither exists does
                                                // it reset the single-pane detail view. In split
                                                // mode with nothing to pop, it does nothing.
                                                detailPaneHostController.previousBackStackEntry != null -> {
                                                    detailPaneHostController.popBackStack()
                                                }
                                                mainHostController.previousBackStackEntry != null -> {
                                                    mainHostController.popBackStack()
                                                }
                                                navigator.isDetailPaneVisible() && !navigator.isListPaneVisible() -> {
                                                    // Navigates to the destination again and pops the
                                                    // old entry inclusively, so the detail host is left
                                                    // with one fresh entry before the scaffold returns
                                                    // to the list.
                                                    detailPaneHostController.toDestinationsNavigator().apply {
                                                        navigate(
                                                            Direction(
                                                                DetailPaneEventDetailScreenDestination.route,
                                                            )
                                                        ) {
                                                            popUpTo(DetailPaneEventDetailScreenDestination) {
                                                                inclusive = true
                                                            }
                                                        }
                                                    }
                                                    scope.launch {
                                                        // In single-pane mode this brings the List pane
                                                        // back, which makes navArgsFromState null for the
                                                        // detail pane.
                                                        navigator.navigateBack()
                                                    }
                                                }
                                            }
                                        }
                                    )
                                } else {
                                    // Without a selected event only the split view shows a placeholder
                                    if (LocalAppDisplayInformation.current.isSplitMode) {
                                        NoEventSelectedScreen(Modifier.fillMaxSize())
                                    }
                                }
                            }
                        }
                    }
                },
            )
        }

        // Rebuilt only when one of its keys changes. It always pops the main host down to
        // Overview, keeping Overview itself, and then adjusts the detail side by pane visibility.
        val onBackAction: () -> Unit = remember(mainHostController, navigator, detailPaneHostController, scope, navArgs) {
            {
                mainHostController.toDestinationsNavigator().apply {
                    // Non-inclusive, so Overview stays on top; entries above it, such as dialogs
                    // or web views, are removed.
                    popBackStack(
                        route = OverviewScreenDestination,
                        inclusive = false,
                    )
                }

                // When the detail pane is showing, it is reset to an entry with empty
                // EventDetailScreenNavArgs.
                if (navigator.isDetailPaneVisible()) {
                    detailPaneHostController.toDestinationsNavigator().apply {
                        navigate(
                            DetailPaneEventDetailScreenDestination(
                                EventDetailScreenNavArgs(),
                            )
                        ) {
                            popUpTo (DetailPaneEventDetailScreenDestination) {
                                inclusive = true
                            }
                        }
                    }
                    // In split mode the scaffold destination becomes Detail with empty args. The
                    // blank tdlEventId then makes the detail pane show NoEventSelectedScreen.
                    if (navigator.isListPaneVisible()) {
                        scope.launch {
                            navigator.navigateTo(
                                ListDetailPaneScaffoldRole.Detail,
                                EventDetailScreenNavArgs(),
                            )
                        }
                    }
                }
                // Single-pane detail view: List hidden, Detail expanded. The navigator steps back
                // so the user lands on the overview list.
                if (!navigator.isListPaneVisible() && navigator.isDetailPaneVisible()) {
                    scope.launch {
                        navigator.navigateBack()
                    }
                }
                // Clears the saved args as the last step of the reset.
                navArgs.value = EventDetailScreenNavArgs()
            }
        }


        // Receives the same reset action that deep links use to return to the overview before
        // navigating.
        DeepLinkNavigationEventHandler(
            paneNavigator = navigator,
            navController = mainHostController,
            onGoBackToOverviewScreen = onBackAction,
        )

        // isExpandedMode is read inside the provider, so it equals isSplitMode. A mode change
        // resets the tracker's remembered entries.
        TrackScreenWithAnalytics(
            onScreenVisit = onScreenVisit,
            navController = mainHostController,
            isExpandedMode = LocalAppDisplayInformation.current.isSplitMode,
        )
    }

    // Called outside the provider above, so navigationHandling sees the enclosing
    // LocalAppDisplayInformation rather than the isSplitMode one.
    navigationHandling(
        WalletNavControllers(
            mainNavController = mainHostController,
            detailPaneNavController = detailPaneHostController,
            navigator = navigator,
        )
    )
}

/**
 * True only for Expanded; a Hidden List pane counts as not visible.
 */
fun <T> ThreePaneScaffoldNavigator<T>.isListPaneVisible(): Boolean {
    return scaffoldValue[ListDetailPaneScaffoldRole.List] == PaneAdaptedValue.Expanded
}

/** The same check in call form, as the hosts' back handling asks it. */
@JvmName("isListPaneVisibleOf")
fun isListPaneVisible(navigator: ThreePaneScaffoldNavigator<*>): Boolean = navigator.isListPaneVisible()

/**
 * Call form of the detail check, mirroring isListPaneVisibleOf.
 */
@JvmName("isDetailPaneVisibleOf")
fun isDetailPaneVisible(navigator: ThreePaneScaffoldNavigator<*>): Boolean = navigator.isDetailPaneVisible()

/**
 * Same rule as the list check, applied to the Detail role.
 */
fun <T> ThreePaneScaffoldNavigator<T>.isDetailPaneVisible(): Boolean {
    val isDetailPaneValueForExpanded = scaffoldValue[ListDetailPaneScaffoldRole.Detail] == PaneAdaptedValue.Expanded
    return isDetailPaneValueForExpanded
}

/**
 * Maps null, "" and whitespace-only strings such as "  " to null; any other string is returned
 * unchanged.
 */
private fun String?.takeIfNotBlank() : String? {
    return this
        ?.takeUnless {
            it.isBlank()
        }
}

/**
 * Reports visits of the main host's top entry, using its route and, for the message hub, the route
 * of the entry shown just before it.
 */
@Composable
private fun TrackScreenWithAnalytics(
    onScreenVisit: (TrackingScreenKey) -> Unit,
    navController: NavHostController,
    isExpandedMode: Boolean,
) {
    // Composition-scoped rather than effect-scoped, so the delayed login report survives the
    // restart of the LaunchedEffect when the top entry changes.
    val coroutineScope = rememberCoroutineScope()
    // The tracked root screens are hosted by the main controller in both modes
    val allDestinations by navController
        .currentBackStack.collectAsStateWithLifecycle()
    val currentDestination = allDestinations.lastOrNull()
    // Both holders are recreated when isExpandedMode flips, so the first visit after a mode change
    // has a null previous entry.
    val previousDestinationRemember = remember(isExpandedMode) { mutableStateOf<NavBackStackEntry?>(null) }
    val currentDestinationRemember = remember(isExpandedMode) { mutableStateOf<NavBackStackEntry?>(null) }

    // Keyed on the entry id: a back stack emission with the same top entry does not report again,
    // while a new entry with the same route does.
    LaunchedEffect(currentDestination?.id) {
        // Shifts the history before reading it. For stack [Overview, EventDetail] followed by a
        // push of MessageHubInfo, previous becomes the EventDetail entry.
        previousDestinationRemember.value = currentDestinationRemember.value
        currentDestinationRemember.value = currentDestination

        // A failure to resolve the route gives null, which matches no branch, so nothing is
        // reported.
        runCatching {
            currentDestinationRemember.value?.route()?.route
        }.getOrNull()
            .apply {
                when (this) {
                    RootOverlayDialogScreenDestination.route -> {
                        onScreenVisit(TrackingScreenKey.CRM_OVERLAY)
                    }

                    RootEventDetailScreenDestination.route -> {
                        onScreenVisit(TrackingScreenKey.EVENTS_DETAILS)
                    }

                    RootMessageHubInfoDialogScreenDestination.route -> {
                        val previousDestination = previousDestinationRemember.value?.route()?.route
                        // The message hub is reported only after event detail or overview; any
                        // other previous route, or none, reports nothing.
                        when (previousDestination) {
                            RootEventDetailScreenDestination.route -> {
                                onScreenVisit(TrackingScreenKey.MESSAGE_HUB_FROM_EVENT_DETAIL)
                            }
                            OverviewScreenDestination.route -> onScreenVisit(TrackingScreenKey.MESSAGE_HUB_FROM_OVERVIEW)
                        }
                    }

                    RootLoginScreenDestination.route -> {
                        coroutineScope.launch {
                            // The report fires CONSENT_SAVE_DELAY ms after the login entry
                            // appears, even if another destination has replaced it by then.
                            delay(CONSENT_SAVE_DELAY)
                            onScreenVisit(TrackingScreenKey.CRM_OVERLAY)
                        }
                    }

                    RootBasketWebViewScreenDestination.route -> {
                        // Basket and web view routes are only logged, never reported.
                        Log.d(TAG, "--> TrackScreenWithAnalytics route : $this")
                    }

                    RootWebViewScreenDestination.route -> {
                        Log.d(TAG, "--> RootWebViewScreenDestination route : $this")
                    }
                }
            }
    }
}


/**
 * Lets deep links act only while the main host's top entry belongs to the root graph.
 */
@Composable
private fun DeepLinkNavigationEventHandler(
    paneNavigator: ThreePaneScaffoldNavigator<Any>,
    navController: NavHostController,
    onGoBackToOverviewScreen: () -> Unit,
    navigationEventBus: NavigationEventBus = koinInject(),
    overviewScreenViewModel: OverviewScreenViewModel = koinActivityViewModel()
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val deviceDependentDialogStyle = LocalAppDisplayInformation.current.deviceDependentDialogStyle
    val allDestinations by navController.currentBackStack.collectAsStateWithLifecycle()
    // An empty back stack gives null, and a failing lookup is turned into null, so both count as
    // not on the root graph.
    val isCurrentNavGraphRoot =
        runCatching {
            allDestinations.lastOrNull()?.navGraph()
        }.getOrNull() == NavGraphs.root

    // Restarts when the lifecycle or root-graph flag changes. A false flag cancels any running
    // collection and starts nothing.
    LaunchedEffect(lifecycleOwner.lifecycle, isCurrentNavGraphRoot) {
        when (isCurrentNavGraphRoot) {
            true -> {
                // The block starts each time the lifecycle reaches STARTED and is cancelled when
                // it drops below STARTED.
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Both panes and hosts are reset to the overview state on every start, before
                    // deepLinkNavigation runs.
                    onGoBackToOverviewScreen()
                    // Then the deep links and push messages are taken, while the host shows.
                    deepLinkNavigation(
                        navigationEventBus, onGoBackToOverviewScreen, navController, overviewScreenViewModel,
                        paneNavigator, context, deviceDependentDialogStyle,
                    )
                }
            }
            else -> {}
        }
    }
}

package com.dravirix.moa.walletui.ui.screens.eventdetail

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.WalletTranslatable
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedSDKException
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.sideeffects.ScopedLaunchedEffect
import com.dravirix.moa.walletui.ui.navigation.DialogDestinationNavigator
import com.dravirix.moa.walletui.ui.navigation.LocalAppDisplayInformation
import com.dravirix.moa.walletui.ui.screens.dialog.error.ErrorDialog
import com.dravirix.moa.walletui.ui.screens.eventdetail.models.EventLoadingState
import com.dravirix.moa.walletui.ui.screens.eventdetail.venueinfo.VenueInfoClickData
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket.CancelTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.tabs.models.TicketActionData
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.utils.Log
import com.dravirix.moa.walletui.ui.utils.rememberColorsFromEvent
import com.ramcosta.composedestinations.generated.destinations.DetailPaneTicketTabScreenDestination
import com.ramcosta.composedestinations.generated.destinations.OverviewScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.palm.composestateevents.NavigationEventEffect
import org.koin.compose.viewmodel.koinViewModel

private const val DETAIL_CONTENT_TAG = "EventDetailContent"
private const val TAG = "EventDetailScreen"

@Suppress("LongMethod")
@Composable
fun EventDetailScreen(
    navigator: DestinationsNavigator,
    navArgs: EventDetailScreenNavArgs,
    viewModel: EventDetailScreenViewModel = koinViewModel(),
    onCloseDetailScreen: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val appDisplayInformation = LocalAppDisplayInformation.current
    val deviceDependentDialogStyle = appDisplayInformation.deviceDependentDialogStyle

    // Keyed on Unit, so onScreenPaused runs once, when this screen leaves composition, not on each
    // recomposition.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.onScreenPaused()
        }
    }
    // Ticket Tab
    NavigationEventEffect(
        event = uiState.onShowTicketTab,
        onConsumed = { viewModel.onShowTicketTabConsumed() },
        onNavigationEventReceived = { tdlTicketId ->
            viewModel.stopAudio()
            navigator.navigate(
                DetailPaneTicketTabScreenDestination(
                    selectedTdlTicketId = tdlTicketId,
                    isFromDeepLink = navArgs.isFromDeepLink,
                    tdlEventId = uiState.event?.tdlEventId ?: "",
                )
            )
        },
    )

    // Fan Sale
    NavigationEventEffect(
        event = uiState.onShowFanSaleScreen,
        onConsumed = { viewModel.onShowFanSaleConsumed() },
        onNavigationEventReceived = { fanSaleNavArgs ->
            viewModel.stopAudio()
            DialogDestinationNavigator.navigateToFanSaleScreen(
                deviceDependentDialogStyle,
                navigator,
                fanSaleNavArgs
            )
        },
    )
    // Cancel Forward Ticket
    NavigationEventEffect(
        event = uiState.onShowCancelForwardTicketScreen,
        onConsumed = { viewModel.onShowCancelForwardTicketConsumed() },
        onNavigationEventReceived = { cancelForwardTicketScreenNavArgs ->
            viewModel.stopAudio()
            DialogDestinationNavigator.navigateToCancelForwardTicketScreen(
                deviceDependentDialogStyle,
                navigator,
                cancelForwardTicketScreenNavArgs
            )
        },
    )
    // "Forward Ticket" screen
    NavigationEventEffect(
        event = uiState.onShowForwardTicketScreen,
        onConsumed = { viewModel.onShowForwardTicketConsumed() },
        onNavigationEventReceived = { forwardTicketNavArgs ->
            viewModel.stopAudio()
            DialogDestinationNavigator.navigateToForwardTicketScreen(
                deviceDependentDialogStyle,
                navigator,
                forwardTicketNavArgs
            )
        },
    )
    // "Venue Info" screen
    NavigationEventEffect(
        event = uiState.onShowVenueInfoScreen,
        onConsumed = { viewModel.onShowVenueInfoConsumed() },
        onNavigationEventReceived = { webViewScreenNavArgs ->
            DialogDestinationNavigator.navigateToWebViewScreen(
                deviceDependentDialogStyle,
                navigator,
                webViewScreenNavArgs
            )
        },
    )
    // Close Screen
    NavigationEventEffect(
        event = uiState.onCloseEventDetailScreen,
        onConsumed = { viewModel.onCloseEventDetailScreenConsumed() },
        onNavigationEventReceived = { onCloseDetailScreen() },
    )
    // When the Event is removed (no more tickets?)
    // Should finish EventDetailScreen and go back to the main overview screen
    ScopedLaunchedEffect(
        key = uiState.eventIsRemoved,
        block = {
            if (it) {
                // Fires only when eventIsRemoved becomes true; pops back to the overview, keeping
                // the overview itself (inclusive = false).
                Log.d(TAG, "---> No tickets for event ${navArgs.tdlEventId}. Event is removed")
                // If the overview is not on the back stack, popBackStack returns false and nothing
                // is popped.
                navigator.popBackStack(OverviewScreenDestination, false)
            }
        }
    )

    val listState = rememberLazyListState()
    // First accent colour styles the title and back button; the second is the content and toolbar
    // background colour.
    val (startAccentColor, endAccentColor) = rememberColorsFromEvent(uiState.event)
    val colorTitle = startAccentColor
    val contentColor = endAccentColor
    val a11yButtonBackHint = rememberLocalizedTextRes(WalletTextRes.a11y_button_back_hint)

    // Starting estimate of the collapsing header height in pixels until EventDetailContent reports
    // the real value via onUpdateTopBarHeight.
    var collapsingTop by remember {
        mutableIntStateOf(300)
    }

    // Zero until the top bar is first measured by onGloballyPositioned, so alpha values and
    // topBarPopupHeight start from a zero-height bar on the first frame.
    var topBarSize by remember {
        mutableIntStateOf(0)
    }

    // Both alphas are recomputed from the list scroll position on each recomposition; the
    // animations below smooth jumps between successive values.
    val (opaqueToTransparentValue, transparentToOpaqueValue) = calculateComponentAlphaValues(
        collapsingTop = collapsingTop,
        topBarSize = topBarSize,
        listState = listState,
    )
    // The label says opaque to transparent but the target is transparentToOpaqueValue; this value
    // drives the header image alpha in EventDetailContent.
    val animatedImageAlphaOneToZero by animateFloatAsState(
        transparentToOpaqueValue,
        label = "animation opaque to transparent"
    )
    // Drives the top bar background, fading it in as the header scrolls away.
    val animatedImageAlphaZeroToOne by animateFloatAsState(
        opaqueToTransparentValue,
        label = "animation transparent to opaque"
    )

    // Converts the measured pixel height to Dp so content can be offset below the overlaid top
    // bar.
    val topBarPopupHeight: Dp = LocalDensity.current.run { topBarSize.toDp() }
    // Keeps the event's end accent hue and only animates its alpha toward the scroll-derived
    // value.
    val animatedTopBackgroundColor by animateColorAsState(
        contentColor.copy(animatedImageAlphaZeroToOne),
        label = "toolbarBackgroundColor"
    )

    val moa = LocalAppUIFeatureToggle.current.isMOA
    val inspectionMode = LocalInspectionMode.current
    val venueInfoName = rememberLocalizedTextRes(WalletTextRes.detail_info_venue)

    // Logged on every recomposition of this screen, not only on state changes.
    Log.d(TAG, "--> EventDetailScreen tdlEventId ${navArgs.tdlEventId}, targetEventLoadingState: ${uiState.eventLoadingState}")
    when (uiState.eventLoadingState) {
        EventLoadingState.Visible -> {
            Box(
                Modifier.background(LocalAppColorScheme.current.background),
            ) {
                EventDetailContent(
                    modifier = Modifier.fillMaxSize(),
                    listState = listState,
                    imageAlpha = animatedImageAlphaOneToZero,
                    topBarHeightWithOffset = topBarPopupHeight,
                    tdlEventId = navArgs.tdlEventId,
                    titleColor = colorTitle,
                    contentColor = contentColor,
                    appLocale = uiState.appLocale,
                    messagePreviewList = uiState.messagePreviewList,
                    isUserLoggedIn = uiState.loginState.isLoggedIn,
                    ticketGroupsWithPassDetails = uiState.ticketGroupsWithPassDetails,
                    event = uiState.event,
                    artistInfo = uiState.artistInfo,
                    venueInfo = uiState.venueInfo,
                    catalogInfo = uiState.catalogInfo,
                    resaleAllowed = uiState.resaleAllowed,
                    isEventCancellationForRefundAllowed = uiState.isEventCancellationForRefundAllowed,
                    onShowTicketTab = { _, clickTicket: Ticket ->
                        viewModel.showTicketTabScreen(clickTicket.tdlTicketId)
                    },
                    onInvokeNavEventForTicket = { ticket: Ticket?, ticketCTA: TicketCTA? ->
                        if (ticket?.pass != null && ticketCTA != null) {
                            // Only tickets with a pass and a non-null CTA produce an action; other
                            // clicks are ignored.
                            viewModel.invokeNavigationEventForTicketAction(
                                TicketActionData(ticket.tdlTicketId, ticketCTA)
                            )
                        }
                    },
                    onShowMessageDetail = { tdlEventId ->
                        openTicketTabScreen(navigator, navArgs, tdlEventId)
                    },
                    onTrackEvent = { trackingEventKey ->
                        viewModel.trackEvent(trackingEventKey)
                    },
                    onShowFanSale = {
                        uiState.event?.tdlEventId?.let { tdlEventId ->
                            viewModel.invokeNavigationEventForTicketAction(
                                tdlTicketId = null,
                                tdlEventId = tdlEventId,
                                ticketCTA = TicketCTA.FAN_SALE
                            )
                        }
                    },
                    onShowVenueInfo = { venueInfoClickData ->
                        handleVenueInfoClick(
                            moa = moa,
                            renderInBrowser = inspectionMode,
                            venueText = venueInfoName,
                            data = venueInfoClickData,
                            viewModel = viewModel,
                        )
                    },
                    onShowArtist = {
                        uiState.artistInfo?.artistId?.let {
                            // Navigation to the artist happens only when artist info with an id is
                            // loaded; otherwise the click does nothing.
                            viewModel.artistNavigation(it)
                        }
                    },
                    onPlayTrack = { type, iTunesTrack ->
                        viewModel.playAudio(type, iTunesTrack)
                    },
                    onShowNews = { type, artistId, news ->
                        viewModel.showNews(type, artistId, news)
                    },
                    onUpdateTopBarHeight = {
                        collapsingTop = it
                    },
                    onShowCancellation = {
                        uiState.event?.tdlEventId?.let { tdlEventId ->
                            DialogDestinationNavigator.navigateToCancellationScreen(
                                deviceDependentDialogStyle,
                                navigator,
                                CancelTicketNavArgs(tdlEventId = tdlEventId)
                            )
                        }
                    },
                    onShowServiceNewsDetails = { url ->
                        viewModel.onShowServiceNews(url)
                    },
                    playingTrack = uiState.playingTrackId
                )
                // Without an event name the bar uses the plain image background, fully opaque (see
                // alpha below), so the bar stays readable before event data arrives.
                val topBarBackgroundColor =
                    if (uiState.event?.name != null) {
                        animatedTopBackgroundColor
                    } else {
                        LocalAppColorScheme.current.eventImgBG
                    }
                val topBarBackgroundAlpha =
                    if (uiState.event?.name != null) {
                        animatedImageAlphaZeroToOne
                    } else {
                        1f
                    }
                // Drawn after the content inside the Box so it overlays the list at the top; its
                // measured height feeds back into topBarSize.
                EventDetailContentTopAppBar(
                    backgroundColor = topBarBackgroundColor,
                    backgroundAlpha = topBarBackgroundAlpha,
                    uiState = uiState,
                    contentColor = colorTitle,
                    a11yButtonBackHint = a11yButtonBackHint,
                    onBackClick = { onCloseDetailScreen() },
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .onGloballyPositioned { updatedTopBarSize ->
                            topBarSize = updatedTopBarSize.size.height
                        }
                )
                // Depends on state we can show an Error pop up
                val eventLoadingErrorState = uiState.eventLoadingState
                // Inside the Visible branch the state matched Visible, so this cast yields null
                // and the dialog below is not shown from this path unless the state changes
                // between the check and here.
                val errorLoadingEventDetailState =
                    eventLoadingErrorState as? EventLoadingState.Error
                errorLoadingEventDetailState?.errorMessage?.let { errorMessage ->
                    Log.d(TAG, "--> Show error dialog")
                    ErrorDialog(
                        errorMessage = rememberLocalizedSDKException(
                            WalletTranslatable.SDKErrorMessageResource(errorMessage)
                        ),
                        onErrorDismissed = {
                            viewModel.onEventLoadingErrorConsumed()
                        },
                    )
                }
            }
        }

        // Calls the close callback directly during composition, so it runs again on every
        // recomposition while the state stays NoEvents; the callback must tolerate repeated calls.
        EventLoadingState.NoEvents ->
            onCloseDetailScreen()

        // Error shares the loading placeholder here; the error dialog is only shown from the
        // Visible branch, so an Error state reached before content is visible shows no dialog, and
        // retry just closes the screen.
        EventLoadingState.Loading, is EventLoadingState.Error -> {
            EventLoadingContent(
                modifier = Modifier
                    .background(LocalAppColorScheme.current.background)
                    .fillMaxSize(),
                text = a11yButtonBackHint,
                onRetry = { onCloseDetailScreen() },
            )
        }
    }
}

private fun openTicketTabScreen(
    navigator: DestinationsNavigator,
    navArgs: EventDetailScreenNavArgs,
    tdlEventId: String
) {
    // No selected ticket id is passed, unlike the ticket tab navigation above, so the tab screen
    // opens for the event without preselecting a ticket.
    navigator.navigate(
        DetailPaneTicketTabScreenDestination(
            isFromDeepLink = navArgs.isFromDeepLink,
            tdlEventId = tdlEventId,
        )
    )
}

private fun handleVenueInfoClick(
    moa: Boolean,
    renderInBrowser: Boolean,
    venueText: String,
    data: VenueInfoClickData,
    viewModel: EventDetailScreenViewModel
) {
    // renderInBrowser receives LocalInspectionMode, so this branch runs only in Compose previews
    // and tooling; it always builds absolute https links, and a performer venue is wrapped in the
    // webview page with the stage link as its content parameter.
    if (renderInBrowser) {
        viewModel.openVenueInfo(
            // if performer venue: stage link(//) with stageID, if city venue: cityID only
            ticketWebUrl = if (data.performerId == null) {
                "https://venue-info.example/mdcscha/content/cityid/${data.venueId}/"
            } else {
                "https://venue-info.example/moa/webview/?title=venue&content=" +
                        "https://venue-info.example/mdcscha/content/stageid/${data.venueId}/clmonid/${data.performerId}/"
            },
            venueText
        )
    } else {
        // At runtime the moa toggle forces the city link even when a performer is present;
        // otherwise the stage link is protocol-relative ("//...") and relies on whatever opens it
        // to supply the scheme.
        viewModel.openVenueInfo(
            // if performer venue: stage link(//) with stageID, if city venue: cityID only
            ticketWebUrl = if (data.performerId == null || moa) {
                "https://venue-info.example/mdcscha/content/cityid/${data.venueId}/"
            } else {
                "//venue-info.example/mdcscha/content/stageid/${data.venueId}/clmonid/${data.performerId}/"
            },
            venueText
        )
    }
}

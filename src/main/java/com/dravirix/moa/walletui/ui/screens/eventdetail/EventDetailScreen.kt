/*
 * Shows one live event's detail pane: a loading placeholder, an error dialog, or a scrolling list
 * of the event's header, tickets, messages, venue, artist and promotional sections under a top bar
 * that fades in as the header scrolls away. EventDetailScreen reads the view model's UI state,
 * turns its one-shot navigation events into navigator calls, and picks what to show from the event
 * loading state. Scroll position flows from the shared list state through
 * calculateComponentAlphaValues into two animated alphas: one fades the header content in the
 * list, the other tints the top bar and its title. The measured heights of the header item and of
 * the top bar are written back into remembered state and feed the same calculation on the next
 * recomposition. eventDetailItems builds the list in a fixed section order, and the isMOA toggle
 * chooses between two sets of extra sections.
 */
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
import com.ramcosta.composedestinations.generated.destinations.DetailPaneMessageHubInfoDialogScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneTicketTabScreenDestination
import com.ramcosta.composedestinations.generated.destinations.OverviewScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootVenueInfoScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.palm.composestateevents.NavigationEventEffect
import org.koin.compose.viewmodel.koinViewModel
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.rememberAttributedTitle
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.TopAppBarColors
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.WalletColors
import com.valentinilk.shimmer.shimmer
import kotlin.random.Random
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.State
import androidx.compose.ui.text.style.TextAlign
import com.dravirix.moa.addon.api.util.CustomTimeIntervalFormatter
import com.dravirix.moa.core.api.analytics.TrackingEventKey
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ArtistDetailModel
import com.dravirix.moa.wallet.api.liveevent.models.catalog.CatalogDetailModel
import com.dravirix.moa.wallet.api.liveevent.models.catalog.VenueDetailModel
import com.dravirix.moa.wallet.api.ticket.models.TicketGroupingType
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryButton
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.walletui.ui.navigation.localAppDisplayInformation
import com.dravirix.moa.walletui.ui.screens.eventdetail.models.TicketGroupWithPassDetails
import com.dravirix.moa.walletui.ui.screens.eventdetail.views.ArtistInfoView
import com.dravirix.moa.walletui.ui.screens.eventdetail.views.ArtistPlaylistView
import com.dravirix.moa.walletui.ui.screens.eventdetail.views.DetailEventInfoView
import com.dravirix.moa.walletui.ui.screens.eventdetail.views.DetailEventView
import com.dravirix.moa.walletui.ui.screens.eventdetail.views.FanSaleView
import com.dravirix.moa.walletui.ui.screens.eventdetail.views.ServiceNewsView
import com.dravirix.moa.walletui.ui.screens.eventdetail.views.VenueInfoView
import com.dravirix.moa.walletui.ui.screens.p24only.BannerView
import com.dravirix.moa.walletui.ui.screens.p24only.DetailEventInfoP24View
import com.dravirix.moa.walletui.ui.screens.p24only.SeatMapInfoView
import com.dravirix.moa.walletui.ui.screens.p24only.SponsorsView
import com.dravirix.moa.walletui.ui.screens.p24only.message_hub.MessageHubInfoListView
import com.dravirix.moa.walletui.ui.screens.p24only.souvenirticket.SouvenirTicketView
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppSizes
import com.dravirix.moa.walletui.ui.theme.localAppTypography
import com.dravirix.moa.walletui.ui.theme.localAppUIFeatureToggle
import com.dravirix.moa.walletui.utilp24only.P24InfoProvider
import java.util.Locale
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import com.dravirix.moa.wallet.api.messagehub.Message
import com.dravirix.moa.walletui.ui.screens.eventdetail.views.ArtistNewsView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedPluralRes
import com.dravirix.moa.wallet.api.ticket.models.DetailSubHeader
import androidx.compose.ui.tooling.preview.Preview
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.testTag
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ArtistNews
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ITunesTrack

/**
 * Test tag set on the detail LazyColumn so UI tests can find the scrolling content.
 */
private const val DETAIL_CONTENT_TAG = "EventDetailContent"
/**
 * Log tag used by every Log.d call in this file.
 */
private const val TAG = "EventDetailScreen"

/**
 * Entry composable of the event detail pane. It collects the view model state, registers one
 * NavigationEventEffect per one-shot navigation event, and renders by eventLoadingState. Each
 * effect's onConsumed hands the event back to the view model through its matching consumed method.
 * The ticket tab, fan sale, forward and cancel forward navigations stop audio first; the venue web
 * page and close events do not. onCloseDetailScreen is used for the close event, both back buttons
 * and the NoEvents state, so the caller decides what closing means.
 */
@Suppress("LongMethod")
@Composable
fun EventDetailScreen(
    navigator: DestinationsNavigator,
    navArgs: EventDetailScreenNavArgs,
    viewModel: EventDetailScreenViewModel = koinViewModel(),
    onCloseDetailScreen: () -> Unit,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
    // state read here may lag the view model while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The display information supplies the dialog style here; the split-mode flag used by the top
    // bars and the header spacing is read from the same local further down.
    val appDisplayInformation = LocalAppDisplayInformation.current
    // Passed to each DialogDestinationNavigator call below, so those screens open in the style
    // chosen for the current device.
    val deviceDependentDialogStyle = appDisplayInformation.deviceDependentDialogStyle

    // Keyed on Unit, the effect is set up once; onScreenPaused runs when this screen leaves
    // composition, not on every recomposition.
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
                // Keyed on eventIsRemoved, the block runs again only when the flag changes, and it
                // acts only when the flag is true.
                Log.d(TAG, "---> No tickets for event ${navArgs.tdlEventId}. Event is removed")
                // With the second argument false, the overview destination itself stays on the
                // back stack and everything above it is removed.
                navigator.popBackStack(OverviewScreenDestination, false)
            }
        }
    )

    // The list state is shared by the content list, the alpha calculation and
    // ScrollToTopEvaluator, so all three read one scroll position.
    val listState = rememberLazyListState()
    // The start accent colour colours the title and back icon; the end accent colour is the base
    // of the top bar background and the content's secondary colour.
    val (startAccentColor, endAccentColor) = rememberColorsFromEvent(uiState.event)
    val colorTitle = startAccentColor
    val contentColor = endAccentColor
    // Used as the accessibility click label of the back button in both the loaded and the loading
    // top bar.
    val a11yButtonBackHint = rememberLocalizedTextRes(WalletTextRes.a11y_button_back_hint)

    // Height in pixels of the event header item, reported through onUpdateTopBarHeight once the
    // item is laid out; 300 is only used until that first measurement.
    var collapsingTop by remember {
        mutableIntStateOf(300)
    }

    // Height in pixels of the top app bar, written from its onGloballyPositioned callback; it
    // starts at 0, so the spacing above the header has no height until the bar is first measured.
    var topBarSize by remember {
        mutableIntStateOf(0)
    }

    // The first value is the dark gradient alpha, which rises as the header scrolls away; the
    // second is the component alpha, which falls. Example: header 300 px, bar 100 px and offset
    // 150 px give a visibility of 1 - 150/250 = 0.4, so both values come out as 0.2.
    val (opaqueToTransparentValue, transparentToOpaqueValue) = calculateComponentAlphaValues(
        firstItemHeight = collapsingTop,
        topBarHeight = topBarSize,
        listState = listState,
    )
    // Animates the second value, the component alpha, which goes to 0 as the header leaves; the
    // content receives it as imageAlpha.
    val animatedImageAlphaOneToZero by animateFloatAsState(
        transparentToOpaqueValue,
        label = "animation opaque to transparent"
    )
    // Animates the first value, the dark gradient alpha, which goes to 1 as the header leaves; it
    // drives the top bar background alpha and the title alpha.
    val animatedImageAlphaZeroToOne by animateFloatAsState(
        opaqueToTransparentValue,
        label = "animation transparent to opaque"
    )

    // Converts the measured bar height from pixels to Dp with the current density; the list uses
    // it as top spacing so its content starts below the overlaid bar.
    val topBarPopupHeight: Dp = LocalDensity.current.run { topBarSize.toDp() }
    // The top bar background is the end accent colour with the gradient alpha applied, and the
    // colour change is animated on top of the float animation.
    val animatedTopBackgroundColor by animateColorAsState(
        contentColor.copy(animatedImageAlphaZeroToOne),
        label = "toolbarBackgroundColor"
    )

    // When isMOA is true, handleVenueInfoClick outside previews opens the city page even if a
    // performer id is present.
    val moa = LocalAppUIFeatureToggle.current.isMOA
    // True while rendering a preview; it is passed to handleVenueInfoClick as renderInBrowser.
    val inspectionMode = LocalInspectionMode.current
    // Localised venue title handed to openVenueInfo together with the URL.
    val venueInfoName = rememberLocalizedTextRes(WalletTextRes.detail_info_venue)

    // Logged on each composition of this function, so the log shows every state that reaches the
    // screen.
    Log.d(TAG, "--> EventDetailScreen tdlEventId ${navArgs.tdlEventId}, targetEventLoadingState: ${uiState.eventLoadingState}")
    // Visible shows the content with the overlaid bar, NoEvents closes the screen, and Loading and
    // Error share the shimmering placeholder.
    when (uiState.eventLoadingState) {
        EventLoadingState.Visible -> {
            // The bar is placed in the same Box after the list, so it draws on top of the list;
            // the list makes room for it through its top spacing.
            Box(
                Modifier.background(LocalAppColorScheme.current.background),
            ) {
                // Every user action in the list comes back through these callbacks and is
                // forwarded to the view model or the navigator; the content composables hold no
                // navigation logic.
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
                            // Only tickets that have a pass, together with a non-null action, are
                            // forwarded; any other tap is dropped here.
                            viewModel.invokeNavigationEventForTicketAction(
                                TicketActionData(ticket.tdlTicketId, ticketCTA)
                            )
                        }
                    },
                    onShowMessageDetail = { messageId ->
                        navigator.navigate(DetailPaneMessageHubInfoDialogScreenDestination(messageId, navArgs.tdlEventId))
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
                        // The catalog's page of the venue opens in the venue screen; a box without
                        // one opens the venue's web page.
                        val page = venueInfoClickData.venueInfoItem
                        if (venueInfoClickData.venueId != null && (page.text != null || page.image != null)) {
                            // Opens the venue screen with the venue id, the page's image and text,
                            // and the click's destination; reached only when a venue id exists and
                            // the page has text or an image.
                            navigator.navigate(
                                RootVenueInfoScreenDestination(
                                    venueInfoClickData.venueId, page.image, page.text, venueInfoClickData.destination
                                )
                            )
                        } else handleVenueInfoClick(
                            moa = moa,
                            renderInBrowser = inspectionMode,
                            venueText = venueInfoName,
                            data = venueInfoClickData,
                            viewModel = viewModel,
                        )
                    },
                    onShowArtist = {
                        uiState.artistInfo?.artistId?.let {
                            // Nothing happens when the artist info or its id is null.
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
                // Before the event has a name, the bar uses the solid event image background
                // colour and a full title alpha; once the event is named, both follow the scroll
                // animation.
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
                // The bar is aligned to the top of the Box and reports its height, which feeds
                // topBarSize and so both the alpha calculation and the list's top spacing.
                EventDetailContentTopAppBar(
                    toolbarBackgroundColor = topBarBackgroundColor,
                    toolbarAlphaAnimated = topBarBackgroundAlpha,
                    uiState = uiState,
                    fgColor = colorTitle,
                    backButtonHint = a11yButtonBackHint,
                    onNavBack = { onCloseDetailScreen() },
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .onGloballyPositioned { updatedTopBarSize ->
                            topBarSize = updatedTopBarSize.size.height
                        }
                )
            }
        }

        // No composable is emitted for this state; the close callback is invoked directly while
        // composing.
        EventLoadingState.NoEvents ->
            onCloseDetailScreen()

        // Error shares the loading placeholder here, with the error dialog over it; dismissing
        // the dialog closes the screen.
        EventLoadingState.Loading, is EventLoadingState.Error -> {
            // The placeholder keeps a back button, so the user can leave both while loading and
            // while the error dialog is shown.
            EventLoadingContent(
                modifier = Modifier
                    .background(LocalAppColorScheme.current.background)
                    .fillMaxSize(),
                backButtonHint = a11yButtonBackHint,
                onNavBack = { onCloseDetailScreen() },
            )
            // Depends on state we can show an Error pop up
            val eventLoadingErrorState = uiState.eventLoadingState
            // The as? cast yields null for Loading, so the dialog below appears only in the Error
            // state and only when it carries a message.
            val errorLoadingEventDetailState =
                eventLoadingErrorState as? EventLoadingState.Error
            errorLoadingEventDetailState?.errorMessage?.let { errorMessage ->
                Log.d(TAG, "--> Show error dialog")
                // Dismissing only reports the error as consumed to the view model; what the screen
                // shows next depends on the state the view model then emits.
                ErrorDialog(
                    errorDescription = rememberLocalizedSDKException(
                        WalletTranslatable.SDKErrorMessageResource(errorMessage)
                    ),
                    onDismissRequest = {
                        viewModel.onEventLoadingErrorConsumed()
                    },
                )
            }
        }
    }
}

/**
 * Builds the venue web page URL and asks the view model to open it under the given title. A city
 * page is addressed by the venue id alone, while a stage page adds the performer id. In the
 * renderInBrowser branch both are full https addresses and the stage page is wrapped as the
 * content parameter of a web view address. In the other branch moa forces the city page and the
 * stage link is scheme-relative.
 */
private fun handleVenueInfoClick(
    moa: Boolean,
    renderInBrowser: Boolean,
    venueText: String,
    data: VenueInfoClickData,
    viewModel: EventDetailScreenViewModel
) {
    // renderInBrowser receives the inspection-mode flag from the caller, so this branch is taken
    // in previews.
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
        // Example: a click with a performer id and moa false gives the scheme-relative stage link;
        // the same click with moa true opens the city page.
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

/** What a tap on one of the artist's news cards hands on: its position, the artist and the news. */
typealias OnArtistNewsCardClicked = (Int, String, ArtistNews) -> Unit

/**
 * The event detail's list below the top bar: the items of [eventDetailItems] for the app's flavour,
 * scrolled back to the top when tickets or messages arrive.
 */
@Composable
private fun EventDetailContent(
    listState: LazyListState,
    imageAlpha: Float,
    topBarHeightWithOffset: Dp,
    tdlEventId: String,
    titleColor: Color,
    contentColor: Color,
    appLocale: Locale,
    messagePreviewList: List<Message>,
    isUserLoggedIn: Boolean,
    ticketGroupsWithPassDetails: List<TicketGroupWithPassDetails>,
    event: LiveEvent?,
    artistInfo: ArtistDetailModel?,
    venueInfo: VenueDetailModel?,
    catalogInfo: CatalogDetailModel?,
    resaleAllowed: Boolean?,
    isEventCancellationForRefundAllowed: Boolean,
    onShowTicketTab: (String, Ticket) -> Unit,
    onInvokeNavEventForTicket: (Ticket, TicketCTA) -> Unit,
    onShowMessageDetail: (String) -> Unit,
    onTrackEvent: (TrackingEventKey) -> Unit,
    onShowFanSale: () -> Unit,
    onShowVenueInfo: (VenueInfoClickData) -> Unit,
    onShowArtist: () -> Unit,
    onPlayTrack: (Int, ITunesTrack) -> Unit,
    onShowNews: OnArtistNewsCardClicked,
    onUpdateTopBarHeight: (Int) -> Unit,
    onShowCancellation: () -> Unit,
    onShowServiceNewsDetails: (String) -> Unit,
    playingTrack: String?,
    modifier: Modifier = Modifier,
) {
    // The toggles read here decide which optional sections eventDetailItems adds; isMOA is passed
    // on as showExtras.
    val featureToggle = LocalAppUIFeatureToggle.current
    // The formatter is rebuilt on each recomposition from two localised patterns, one for times on
    // the same day and one for times on a different day.
    val timeFormatter = CustomTimeIntervalFormatter(
        sameDayPattern = rememberLocalizedTextRes(WalletTextRes.format_time_short),
        differentDayPattern = rememberLocalizedTextRes(WalletTextRes.format_time_with_qualifier),
    )
    // Wrapped in a State so eventDetailItems gets an object whose value follows the latest ticket
    // lists; it is true when any group holds at least one ticket.
    val hasTickets = rememberUpdatedState(ticketGroupsWithPassDetails.any { it.ticketList.isNotEmpty() })
    // True while rendering a preview; it is passed to eventDetailItems as hasP24Access, which
    // feeds the banner and sponsor providers.
    val isPreviewMode = LocalInspectionMode.current
    // Called before the list is built, so a change in tickets or messages scrolls the shared list
    // state back to the first item.
    ScrollToTopEvaluator(ticketGroupsWithPassDetails, messagePreviewList, listState)
    // listState is the one created by the screen, so scrolling here drives the top bar alphas.
    LazyColumn(modifier = modifier.testTag(DETAIL_CONTENT_TAG), state = listState) {
        // Each value is mapped onto eventDetailItems' own parameter names, which differ from the
        // names here: imageAlpha becomes headerPadding, topBarHeightWithOffset becomes spacing,
        // tdlEventId becomes ticketSectionTitle and playingTrack becomes playlistTitle.
        eventDetailItems(
            event = event,
            showExtras = featureToggle.isMOA,
            catalog = catalogInfo,
            canCancelTicket = isEventCancellationForRefundAllowed,
            messageHubItems = messagePreviewList,
            ticketGroups = ticketGroupsWithPassDetails,
            fanSaleEnabled = resaleAllowed,
            showBanner = featureToggle.showGamesAppBanner,
            artistDetail = artistInfo,
            spacing = topBarHeightWithOffset,
            onHeightChanged = onUpdateTopBarHeight,
            headerPadding = imageAlpha,
            locale = appLocale,
            colorPrimary = titleColor,
            colorSecondary = contentColor,
            onServiceNewsClick = onShowServiceNewsDetails,
            onCancelTicketClick = onShowCancellation,
            onMessageHubItemClick = onShowMessageDetail,
            ticketSectionTitle = tdlEventId,
            onTicketClick = onShowTicketTab,
            onTicketDetailClick = onInvokeNavEventForTicket,
            allowTicketActions = isUserLoggedIn,
            timeFormatter = timeFormatter,
            showFanSale = featureToggle.showFanSaleView,
            onFanSaleClick = onShowFanSale,
            souvenirState = hasTickets,
            onPromoClick = onTrackEvent,
            hasP24Access = isPreviewMode,
            venueDetail = venueInfo,
            onVenueClick = onShowVenueInfo,
            onArtistClick = onShowArtist,
            onPlaylistClick = onPlayTrack,
            playlistTitle = playingTrack,
            onArtistNewsClick = onShowNews,
        )
    }
}

/**
 * Top bar shown over the loaded content. Its container colour and the title's alpha come from the
 * screen's scroll animation, and its foreground colour from the event's start accent colour.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EventDetailContentTopAppBar(
    toolbarBackgroundColor: Color,
    toolbarAlphaAnimated: Float,
    uiState: EventDetailScreenState,
    fgColor: Color,
    backButtonHint: String,
    onNavBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The navigation icon and the title share fgColor, so both use the same colour against the
    // event-coloured background.
    TopAppBar(
        modifier = modifier.fillMaxWidth(),
        colors =
            TopAppBarDefaults.topAppBarColors(
                containerColor = toolbarBackgroundColor,
                navigationIconContentColor = fgColor,
                titleContentColor = fgColor,
            ),
        title = {
            val uiEvent = uiState.event
            WalletText(
                rememberAttributedTitle(uiEvent, LocalAppTypography.current.h2, fgColor),
                modifier = Modifier.alpha(toolbarAlphaAnimated),
                color = fgColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        navigationIcon = {
            if (!LocalAppDisplayInformation.current.isSplitMode) {
                // The back button is left out in split mode; there the pane offers no back
                // navigation of its own.
                IconButton(
                    // Announces the back button as a button with the hint as its click label
                    modifier =
                        Modifier.semantics {
                            // Role and click label make screen readers announce a button with the
                            // localised hint; the lambda returns true to report the action as
                            // handled.
                            role = Role.Button
                            // The Icon below has a null content description, so this label carries
                            // the spoken text for the button.
                            onClick(backButtonHint) {
                                onNavBack.invoke()
                                true
                            }
                        },
                    onClick = {
                        Log.d(TAG, " --> IconButton.onClick")
                        onNavBack.invoke()
                    },
                    content = {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = fgColor)
                    },
                )
            }
        },
    )
}

// Loading placeholder of the event detail screen: a shimmering header with an
// optional back button, followed by shimmering text lines.
@Composable
private fun EventLoadingContent(
    modifier: Modifier = Modifier,
    backButtonHint: String,
    onNavBack: () -> Unit,
) {
    // WalletColors supplies fixed grey tones for the placeholder, independent of any event
    // colours.
    val colors = WalletColors

    // The modifier passed in is applied both to this list and to the header bar below.
    LazyColumn(
        modifier = modifier,
    ) {
        // Fixed keys let the header and the title placeholder keep their identity when items
        // around them change.
        item(key = "loadingHeader") {
            // A 250 dp tall bar with a shimmering grey background; the title, scrolled-container
            // and action colours are transparent, so only the back icon shows in its colours.
            TopAppBar(
                title = {
                    TextShimmerShape(
                        height = 30.dp,
                        widthFraction = 0.3f,
                    )
                },
                navigationIcon = {
                    // In split mode there is no back navigation from this pane
                    if (LocalAppDisplayInformation.current.isSplitMode.not()) {
                        // Same back button semantics as in the loaded top bar, with the localised
                        // hint as the click label.
                        IconButton(
                            onClick = { onNavBack() },
                            modifier = Modifier.semantics {
                                role = Role.Button
                                onClick(label = backButtonHint) {
                                    onNavBack()
                                    true
                                }
                            },
                            content = {
                                Icon(
                                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                    contentDescription = null,
                                )
                            },
                        )
                    }
                },
                modifier = modifier
                    .shimmer()
                    .background(color = colors.frenchGrey)
                    .fillMaxWidth()
                    .height(250.dp)
                    .fillMaxWidth(),
                colors =
                    TopAppBarColors(
                        containerColor = colors.frenchGrey,
                        scrolledContainerColor = Color.Transparent,
                        navigationIconContentColor = LocalAppColorScheme.current.foreground,
                        titleContentColor = Color.Transparent,
                        actionIconContentColor = Color.Transparent,
                    ),
            )
        }

        // Placeholder for the event title: 60 percent of the width and a darker grey than the text
        // lines.
        item(key = "titleShape") {
            TextShimmerShape(
                height = 32.dp,
                widthFraction = 0.6f,
                color = WalletColors.mediumGray,
            )
        }

        // Ten placeholder text lines; each width is drawn at random between 30 and 95 percent when
        // the item is composed, so a line can change width when it is composed again.
        items(10) {
            TextShimmerShape(
                height = 16.dp,
                widthFraction = Random.nextDouble(0.3, 0.95).toFloat(),
            )
        }
    }
}

/**
 * One grey block of the given height and fraction of the parent width, used as a shimmer
 * placeholder.
 */
@Composable
private fun TextShimmerShape(
    height: Dp,
    widthFraction: Float,
    color: Color = WalletColors.frenchGrey,
) {
    // The background is drawn with the extraSmall shape; the clip to the medium shape that follows
    // applies only to what comes later in the chain.
    Box(
        modifier = Modifier
            .background(
                color = color,
                shape = LocalAppShapes.current.extraSmall,
            )
            .clip(LocalAppShapes.current.medium)
            .fillMaxWidth(widthFraction)
            .height(height),
    )
}

/*
 * Adds the lazy list items of the event detail content: event header, service news,
 * ticket cancellation, message hub, ticket groups, seat map, fan sale, souvenir ticket,
 * banner, venue, artist and sponsor sections.
 * Active ticket groups are listed before the seat map, all other groups after it.
 */
private fun LazyListScope.eventDetailItems(
    event: LiveEvent?,
    showExtras: Boolean,
    catalog: CatalogDetailModel?,
    canCancelTicket: Boolean,
    messageHubItems: List<Message>,
    ticketGroups: List<TicketGroupWithPassDetails>,
    fanSaleEnabled: Boolean?,
    showBanner: Boolean,
    artistDetail: ArtistDetailModel?,
    spacing: Dp,
    onHeightChanged: (Int) -> Unit,
    headerPadding: Float,
    locale: Locale,
    colorPrimary: Color,
    colorSecondary: Color,
    onServiceNewsClick: (String) -> Unit,
    onCancelTicketClick: () -> Unit,
    onMessageHubItemClick: (String) -> Unit,
    ticketSectionTitle: String,
    onTicketClick: (String, Ticket) -> Unit,
    onTicketDetailClick: (Ticket, TicketCTA) -> Unit,
    allowTicketActions: Boolean,
    timeFormatter: CustomTimeIntervalFormatter,
    showFanSale: Boolean,
    onFanSaleClick: () -> Unit,
    souvenirState: State<Boolean>,
    onPromoClick: (TrackingEventKey) -> Unit,
    hasP24Access: Boolean,
    venueDetail: VenueDetailModel?,
    onVenueClick: (VenueInfoClickData) -> Unit,
    onArtistClick: () -> Unit,
    onPlaylistClick: (Int, ITunesTrack) -> Unit,
    playlistTitle: String?,
    onArtistNewsClick: OnArtistNewsCardClicked
) {
    // With no event name the header is skipped, and a spacer of the top bar height keeps the
    // following items below the bar.
    if (event?.name == null) {
        item {
            VerticalSpacer(spacing)
        }
    }
    // The header reports its height, which becomes collapsingTop on the screen and sets the scroll
    // distance over which both alphas change.
    if (event != null && event.name != null) {
        item(key = "DetailEventView") {
            val modifier = Modifier.onGloballyPositioned { coordinates ->
                onHeightChanged(coordinates.size.height)
            }
            // headerPadding carries the component alpha; the top spacing is 0 dp in split mode and
            // the measured bar height otherwise.
            DetailEventView(
                headerPadding,
                if (localAppDisplayInformation.current.isSplitMode) 0.dp else spacing,
                event,
                locale,
                colorPrimary,
                colorSecondary,
                modifier
            )
        }
    }
    // Service news appears only for the isMOA flavour and only when the catalog has any.
    if (showExtras && catalog != null) {
        catalog.serviceNews?.let { serviceNews ->
            item(key = "ServiceNewsView") {
                ServiceNewsView(
                    onServiceNewsClick,
                    serviceNews,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = localAppSizes.current.default)
                        .padding(top = localAppSizes.current.big)
                )
            }
        }
    }
    // Shown for isMOA when cancellation for refund is allowed; a tap opens the cancellation dialog
    // for the event.
    if (showExtras && canCancelTicket) {
        item(key = "TicketCancellationButtonView") {
            val modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = localAppSizes.current.default)
                .padding(top = localAppSizes.current.default)
            WalletPrimaryButton(
                rememberLocalizedTextRes(WalletTextRes.selection_cancel_ticket_send_button),
                { onCancelTicketClick() },
                modifier
            )
        }
    }
    // animateItem lets the message group animate its placement in the list; the group is added
    // only while the message list is non-empty.
    if (messageHubItems.isNotEmpty()) {
        item(key = "MessageHubShortsGroup") {
            MessageHubInfoListView(
                messageHubItems,
                onMessageHubItemClick,
                Modifier.fillMaxWidth().animateItem()
            )
        }
    }
    // First pass: one header per group in list order, plus ticket items for the active group.
    // Headers of non-active groups are added here as well, so they sit above the seat map while
    // their tickets come after it.
    ticketGroups.forEachIndexed { index, details ->
        val detailSubHeader = details.detailSubHeader
        // The key contains the group type, so each type may appear in only one group; a LazyColumn
        // does not accept duplicate keys.
        item(key = "groupHeaderView_" + details.groupType) {
            EventDetailHeaderItem(index, detailSubHeader, details)
        }
        // Tickets are keyed by ticket id and active and inactive tickets share one list, so each
        // id must be unique across all groups. Each item applies the function returned by
        // EventDetailTicketItem to the item scope and the ticket's index.
        details.takeIf { it.groupType == TicketGroupingType.active }?.ticketList?.let { ticketList ->
            itemsIndexed(ticketList, key = { _, item -> item.ticket.tdlTicketId }) { ticketIndex, item ->
                EventDetailTicketItem(
                    ticketList,
                    event,
                    ticketSectionTitle,
                    onTicketClick,
                    onTicketDetailClick,
                    allowTicketActions,
                    timeFormatter
                )(this, ticketIndex)
            }
        }
    }
    // The seat map section is shown only when isMOA is false and the event has a seat map URL.
    if (!showExtras && event != null) {
        event.seatMapUrl?.let { seatMapUrl ->
            item(key = "SeatMapInfoSection") {
                SeatMapInfoView(
                    seatMapUrl,
                    colorPrimary,
                    colorSecondary,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = localAppSizes.current.default)
                        .padding(top = localAppSizes.current.xl)
                )
            }
        }
    }
    // Second pass: ticket items of every non-active group, placed after the seat map; their
    // headers were added in the first pass.
    ticketGroups.forEachIndexed { _, details ->
        details.takeIf { it.groupType != TicketGroupingType.active }?.ticketList?.let { ticketList ->
            itemsIndexed(ticketList, key = { _, item -> item.ticket.tdlTicketId }) { ticketIndex, item ->
                EventDetailInactiveTicketItem(
                    ticketList,
                    event,
                    ticketSectionTitle,
                    onTicketClick,
                    onTicketDetailClick,
                    allowTicketActions,
                    timeFormatter
                )(this, ticketIndex)
            }
        }
    }
    // A null fanSaleEnabled counts as not enabled; the section also needs the fan sale toggle and
    // a logged-in user.
    if (fanSaleEnabled == true && showFanSale && allowTicketActions) {
        item(key = "FanSaleView") {
            // The spacer sits inside the item, so the gap scrolls and disappears together with the
            // section.
            VerticalSpacer(localAppSizes.current.default)
            val modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = localAppSizes.current.default)
            FanSaleView(
                rememberLocalizedTextRes(WalletTextRes.detail_fansale_title),
                rememberLocalizedTextRes(WalletTextRes.detail_fansale_text),
                { onFanSaleClick() },
                modifier
            )
        }
    }
    // The souvenir ticket and the banner belong to the non-MOA flavour only.
    if (!showExtras) {
        // The State's value is read while the list content is built, so the section follows
        // whether any group currently has tickets.
        if (souvenirState.value) {
            item(key = "SouvenirTicketView") {
                Spacer(Modifier.height(localAppSizes.current.default))
                SouvenirTicketView(
                    onPromoClick,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = localAppSizes.current.default)
                        .padding(top = localAppSizes.current.default)
                )
            }
        }
        // The banner content comes from P24InfoProvider given the preview flag and the banner
        // toggle; taps are reported with the banner's tracking key.
        if (showBanner) {
            item(key = "BannerView") {
                val modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = localAppSizes.current.default)
                    .padding(top = localAppSizes.current.xl)
                BannerView(
                    P24InfoProvider.getGamesAppBanner(
                        hasP24Access,
                        localAppUIFeatureToggle.current.showGamesAppBanner
                    ),
                    onPromoClick,
                    TrackingEventKey.BANNER_PARIS_2024,
                    WalletTextRes.a11y_banner_hint_games_app,
                    modifier
                )
            }
        }
    }
    // The venue section needs both the event's own venue and the separately loaded venue detail.
    if (event != null) {
        val venue = event.venue
        if (venue != null && venueDetail != null) {
            item(key = "MOA VenueInfoView") {
                VenueInfoView(
                    venueDetail,
                    venue,
                    onVenueClick,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = localAppSizes.current.default)
                        .padding(top = localAppSizes.current.xl)
                )
            }
        }
    }
    // Artist section for isMOA: a centred heading, then the artist card, whose tap calls
    // onArtistClick.
    if (showExtras && artistDetail != null) {
        item(key = "ArtistInfo") {
            VerticalSpacer(localAppSizes.current.big)
            val titleModifier = Modifier.padding(horizontal = localAppSizes.current.default)
            WalletText(
                rememberLocalizedTextRes(WalletTextRes.detail_event_title),
                titleModifier,
                color = localAppColorScheme.current.typo,
                style = localAppTypography.current.h1,
                textAlign = TextAlign.Center
            )
            VerticalSpacer(localAppSizes.current.big)
            ArtistInfoView(
                artistDetail,
                onArtistClick,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = localAppSizes.current.default)
                    .padding(top = localAppSizes.current.default)
            )
        }
    }
    // The catalog's series text decides whether the event info section appears; its title is the
    // artist's name when present, otherwise the event name, and is null when neither exists.
    if (catalog != null) {
        val seriesText = catalog.seriesText
        if (seriesText != null) {
            // prefer the artist's name, fall back to the event name
            val eventInfoTitle = if (event?.artist?.name != null) event.artist?.name else event?.name
            item(key = "DetailEventInfoView") {
                // The isMOA flavour uses DetailEventInfoView with big top padding; the other
                // flavour uses DetailEventInfoP24View with xl top padding.
                if (showExtras) {
                    DetailEventInfoView(
                        seriesText,
                        eventInfoTitle,
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = localAppSizes.current.default)
                            .padding(top = localAppSizes.current.big)
                    )
                } else {
                    DetailEventInfoP24View(
                        seriesText,
                        eventInfoTitle,
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = localAppSizes.current.default)
                            .padding(top = localAppSizes.current.xl)
                    )
                }
            }
        }
    }
    // The isMOA list ends with playlist, news and a bottom spacer; the other flavour ends with the
    // sponsors section instead.
    if (showExtras) {
        if (artistDetail != null) {
            // A missing iTunes artist or an empty track list hides the playlist; the playlist
            // receives the playing track id to mark the track in play.
            if (!artistDetail.iTunesArtist?.tracks.isNullOrEmpty()) {
                item(key = "ArtistPlaylistView") {
                    ArtistPlaylistView(
                        artistDetail,
                        onPlaylistClick,
                        playlistTitle,
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = localAppSizes.current.default)
                            .padding(top = localAppSizes.current.big)
                    )
                }
            }
            // News cards are added only when the artist has at least one news entry.
            if (!artistDetail.news.isNullOrEmpty()) {
                artistNewsItem(artistDetail, onArtistNewsClick)
            }
        }
        // The trailing spacer lets the last sections scroll up away from the bottom edge.
        item(key = "BottomSpacer", content = bottomSpacerContent)
    } else {
        // Sponsor banner from P24InfoProvider, preceded by a gap of the sponsorsVSpacing size.
        item(key = "SponsorsView") {
            Spacer(Modifier.size(localAppSizes.current.sponsorsVSpacing))
            SponsorsView(
                P24InfoProvider.getSponsorBanner(hasP24Access),
                onPromoClick,
                Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Each access of this getter builds a new lambda that adds a 200 dp spacer.
 */
private val bottomSpacerContent: @Composable (LazyItemScope.() -> Unit)
    get() = {
        Spacer(modifier = Modifier.height(200.dp))
    }

/**
 * Adds one unkeyed item holding the artist's news cards; a card tap is passed on with its index,
 * the artist id and the news entry.
 */
private fun LazyListScope.artistNewsItem(
    model: ArtistDetailModel,
    onArtistNewsCardClicked: OnArtistNewsCardClicked
) {
    item {
        ArtistNewsView(
            artistInfo = model,
            onNewsClicked = { index, artistNews ->
                onArtistNewsCardClicked(index, model.artistId, artistNews)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = localAppSizes.current.default)
                .padding(top = localAppSizes.current.xl),
        )
    }
}

/**
 * Scrolls the list back to the first item when tickets or messages become available.
 */
@Composable
private fun ScrollToTopEvaluator(
    ticketGroups: List<TicketGroupWithPassDetails>,
    messages: List<Message>,
    state: LazyListState
) {
    // These flags track emptiness, not content: a change that leaves a list non-empty does not
    // trigger another scroll.
    val ticketGroupsHasChanged = ticketGroups.isNotEmpty()
    val messageUiModelsHasChanged = messages.isNotEmpty()

    // Scroll to top when tickets or messages become available
    LaunchedEffect(ticketGroupsHasChanged) {
        // The effect also runs on first composition, so a list that is already non-empty scrolls
        // to the top then; a switch to empty does nothing.
        if (ticketGroupsHasChanged) {
            state.scrollToItem(0)
        }
    }

    // Same rule for messages, keyed separately so either list turning non-empty triggers its own
    // scroll.
    LaunchedEffect(messageUiModelsHasChanged) {
        if (messageUiModelsHasChanged) {
            state.scrollToItem(0)
        }
    }
}

/**
 * Calculates alpha values for both dark gradient overlay and top bar components using a single [LazyListState].
 *
 * The visibility of the first item is taken from [calculateAlphaByFirstItemDistance]
 * (1.0f fully visible, 0.0f scrolled away), using the first item height minus the top bar height.
 *
 * Returns a Pair where:
 * - `first`: darkGradientAlpha, 0.0f while the visibility is above 0.5f, rising to 1.0f as it drops to 0.0f.
 * - `second`: componentAlpha, 0.0f up to a visibility of 0.3f, 1.0f from 0.8f, linear in between.
 *
 * @param firstItemHeight The height of the first item in the list.
 * @param topBarHeight The height of the top app bar.
 * @param listState Lazy list state used to compute alpha values.
 * @return A Pair of Float values in the range [0.0f, 1.0f].
 */
@Composable
private fun calculateComponentAlphaValues(
    firstItemHeight: Int,
    topBarHeight: Int,
    listState: LazyListState,
): Pair<Float, Float> {
    // derivedStateOf reads the scroll index and offset, so only this value updates while
    // scrolling; the remember keys rebuild it when either measured height changes.
    val alphaByListProgress by remember(firstItemHeight, topBarHeight) {
        derivedStateOf {
            // The distance passed is the header height minus the bar height; when the bar is as
            // tall as the header or taller this is 0 or less and the visibility stays 1.
            calculateAlphaByFirstItemDistance(
                listState.firstVisibleItemIndex,
                listState.firstVisibleItemScrollOffset,
                firstItemHeight - topBarHeight,
            )
        }
    }
    // 1.0f -> first item fully visible
    // 0.0f -> first item scrolled away

    // Dark gradient overlay alpha:
    // High visibility (> 0.5) -> no overlay
    // Low visibility (<= 0.5) -> overlay fades in
    val darkGradientAlpha by remember(alphaByListProgress) {
        derivedStateOf {
            // Example: a visibility of 0.2 gives (0.5 - 0.2) * 2 = 0.6.
            if (alphaByListProgress <= 0.5f) {
                (0.5f - alphaByListProgress) * 2f // 0.5-0 -> 0-1
            } else {
                0f // 0.5+ -> kein Gradient
            }
        }
    }

    // Top bar component alpha:
    // Low visibility (<= 0.3) -> invisible
    // High visibility (>= 0.8) -> fully visible
    val componentAlpha by remember(alphaByListProgress) {
        derivedStateOf {
            when {
                // Example: a visibility of 0.55 gives (0.55 - 0.3) / 0.5 = 0.5.
                alphaByListProgress >= 0.8f -> 1f
                alphaByListProgress <= 0.3f -> 0f
                else -> (alphaByListProgress - 0.3f) / 0.5f // Progressive 0.3-0.8 -> 0-1
            }
        }
    }

    // Both values are clamped to 0 to 1 before they reach the animations.
    return darkGradientAlpha.coerceIn(0f, 1f) to componentAlpha.coerceIn(0f, 1f)
}

// Visibility of the first item, from 1 (at the top) to 0 (scrolled away)
private fun calculateAlphaByFirstItemDistance(
    firstIndex: Int,
    firstOffset: Int,
    itemHeight: Int
): Float {
    // Only the first item counts: any scroll past it gives 0, and a height of 0 or less at index 0
    // gives 1.
    return when {
        // Item existiert noch und hat Höhe -> Alpha basierend auf Distance berechnen
        firstIndex == 0 && itemHeight > 0 -> {
            when {
                // Once the offset reaches the height the result is 0; just below it the formula
                // still gives about 0.2, that is 1 - 1/1.25.
                firstOffset >= itemHeight -> 0f
                else -> {
                    // The divisor is the height enlarged by ALPHA_THRESHOLD_ABUSE, truncated to
                    // Int: a height of 200 gives 250, so an offset of 100 yields 0.6. maxOf keeps
                    // the result from going below 0.
                    maxOf(
                        0f,
                        1f - firstOffset.toFloat() / (itemHeight + (itemHeight * ALPHA_THRESHOLD_ABUSE).toInt())
                    )
                }
            }
        }
        // Item weg -> 0
        firstIndex >= 1 -> 0f
        // Item da aber keine Höhe -> default
        else -> 1f
    }
}

/**
 * Fraction by which the header height is enlarged in the divisor of
 * calculateAlphaByFirstItemDistance; 0.25 stretches the fade over 125 percent of the height.
 */
internal const val ALPHA_THRESHOLD_ABUSE = 0.25f

// Header item of a ticket group: a row with the title and the optional plural sub-header,
// followed by the ticket group subtitle for the first group only.
@Composable
private fun LazyItemScope.EventDetailHeaderItem(index: Int,
                                                header: DetailSubHeader,
                                                details: TicketGroupWithPassDetails){
    // Group header: the headline and the optional ticket count in one row, then, for the group at
    // index 0 only, a subtitle.
    Column(
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = localAppSizes.current.default)
    ){
        Row(modifier = Modifier
            .padding(top = localAppSizes.current.xl, bottom = localAppSizes.current.default)
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically){
            WalletText(
                rememberLocalizedTextRes(header.headline),
                modifier = Modifier.weight(1F),
                color = localAppColorScheme.current.typoHeader,
                style = localAppTypography.current.specialTitle)

            // The count text is a plural resource resolved with the number of tickets in the
            // group; a header without such a resource shows only the headline.
            header.noOfTicketText?.let{subheader ->
                WalletText(
                    rememberLocalizedPluralRes(subheader, details.ticketList.size),
                    modifier = Modifier.padding(start = localAppSizes.current.default),
                    style = localAppTypography.current.bodyMedium)
            }
        }
        // Only the first group in the list gets the subtitle below its header row.
        if(index == 0){
            WalletText(
                rememberLocalizedTextRes(WalletTextRes.detail_ticketgroup_subtitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = localAppSizes.current.large),
                color = localAppColorScheme.current.typo,
                style = localAppTypography.current.bodyLargeExtraLineHeight)

        }
    }
}

// Preview of the event detail screen while its content is still loading.
@Composable
@Preview
private fun Preview_Loading() {
	// Wraps the placeholder in the app theme, so the theme's composition locals are available to
	// the preview.
	DynamicWalletAppTheme {
		// Positional arguments: the default modifier, a fixed hint text and an empty back action.
		EventLoadingContent(
			Modifier,
			"Sample Event",
			{},
		)
	}
}

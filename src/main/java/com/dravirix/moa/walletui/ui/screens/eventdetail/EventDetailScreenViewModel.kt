/*
 * Builds the event detail's state by merging a private MutableStateFlow with live wallet flows.
 * The private flow holds the loading state, the catalog data and the one-shot navigation events.
 * The live flows carry the event with its tickets, the message previews, login and locale, the fan
 * sale and cancellation flags, and the playing track. Screen actions set a triggered event in
 * _uiState, and the screen navigates and then calls the matching Consumed method to reset it. init
 * logs the screen, reloads the event from the server and loads catalog data whenever the event's
 * artist or venue changes.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravirix.moa.addon.api.tracking.TrackingService
import com.dravirix.moa.android.core.api.common.combine
import com.dravirix.moa.android.core.api.common.stateInLifecycleAware
import com.dravirix.moa.android.core.api.locale.LocaleProvider
import com.dravirix.moa.core.api.analytics.TrackingEventKey
import com.dravirix.moa.core.api.analytics.TrackingScreenKey
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.wallet.api.cancellation.CancellationService
import com.dravirix.moa.wallet.api.fansale.FanSaleService
import com.dravirix.moa.wallet.api.liveevent.LiveEventLoadService
import com.dravirix.moa.wallet.api.liveevent.LiveEventService
import com.dravirix.moa.wallet.api.liveevent.OnlineCatalogDataService
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ArtistNews
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ITunesTrack
import com.dravirix.moa.wallet.api.order.models.OrderTicketState
import com.dravirix.moa.wallet.api.pass.models.PassState
import com.dravirix.moa.wallet.api.ticket.TicketService
import com.dravirix.moa.wallet.api.ticket.info.TicketInfoService
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.wallet.api.ticket.models.TicketGroupingType
import com.dravirix.moa.wallet.api.ticket.models.isResold
import com.dravirix.moa.walletui.callback.AppCallbackService
import com.dravirix.moa.walletui.common.extractSDKExceptionMessage
import com.dravirix.moa.walletui.domain.WalletUIConfigProvider
import com.dravirix.moa.walletui.domain.services.AudioPlayerUIUpdateService
import com.dravirix.moa.walletui.domain.services.TanTriggerService
import com.dravirix.moa.walletui.domain.usecases.auth.WatchLoginStateUseCase
import com.dravirix.moa.walletui.domain.usecases.messagehub.WatchMessagePreviewsForEventUseCase
import com.dravirix.moa.walletui.ui.models.LoginState
import com.dravirix.moa.walletui.ui.screens.eventdetail.models.EventLoadingState
import com.dravirix.moa.walletui.ui.screens.eventdetail.models.TicketGroupWithPassDetails
import com.dravirix.moa.walletui.ui.screens.eventdetail.models.TicketWithPassDescription
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelforward.CancelForwardTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.FanSaleNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.forward.ForwardTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.tabs.models.TicketActionData
import com.dravirix.moa.walletui.ui.screens.webview.screens.WebViewScreenNavArgs
import com.dravirix.moa.walletui.ui.utils.Log
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The event detail of [navigationArgs]' event: the event and its tickets from the wallet, grouped
 * for the screen, its messages and the catalog's artist, venue and event data. Opening it reloads
 * the event from the server; a failed load shows the error state while no event is there to show.
 */
class EventDetailScreenViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigationArgs: EventDetailScreenNavArgs,
    private val trackingService: TrackingService,
    private val liveEventLoadService: LiveEventLoadService,
    private val onlineCatalogDataService: OnlineCatalogDataService,
    private val ticketInfoService: TicketInfoService,
    liveEventService: LiveEventService,
    ticketService: TicketService,
    fanSaleService: FanSaleService,
    cancellationService: CancellationService,
    private val appCallbackService: AppCallbackService,
    watchLoginStateUseCase: WatchLoginStateUseCase,
    watchMessagePreviewsForEventUseCase: WatchMessagePreviewsForEventUseCase,
    localeProvider: LocaleProvider,
    private val audioPlayerUIUpdateService: AudioPlayerUIUpdateService,
    tanTriggerService: TanTriggerService,
    walletUIConfigProvider: WalletUIConfigProvider,
) : ViewModel() {

    private val tag = "EventDetailScreenViewModel"
    private val tdlEventId = navigationArgs.tdlEventId
    private val _uiState = MutableStateFlow(EventDetailScreenState())
    /**
     * Set to true by the first non-empty ticket list and never reset. eventIsRemoved therefore
     * only reports an event that had tickets during this view model's life and now has none; an
     * event opened with no tickets is never reported as removed.
     */
    private var hadTicketsBefore = false

    /**
     * Recomputes the ticket groups from the latest event and ticket list whenever either source
     * emits, and records on the way whether tickets were ever seen.
     */
    private val ticketGroupsFlow = combine(
        liveEventService.watchLiveEvent(tdlEventId),
        ticketService.watchTicketsForLiveEvent(tdlEventId),
    ) { event, tickets ->
        if (tickets.isNotEmpty()) hadTicketsBefore = true
        // groupTickets takes a non-null LiveEvent, so event is never null here. The pair is still
        // typed with LiveEvent? so that it matches the null placeholder that onStart emits below.
        Pair<LiveEvent?, List<TicketGroupWithPassDetails>>(event, groupTickets(event, tickets))
    }

    /**
     * Each source's latest value is copied into the state held by _uiState, and the nested pairs
     * carry login with locale and the fan sale flag with the cancellation flag. A null event,
     * which only the onStart placeholder produces, keeps the event already in the state. Once an
     * event arrives the loading state shows Visible, even if init has set NoEvents or Error in
     * _uiState. The resale and cancellation flags start as false until their services emit.
     */
    val uiState: StateFlow<EventDetailScreenState> = combine(
        _uiState,
        ticketGroupsFlow.onStart { emit(null to emptyList()) },
        watchMessagePreviewsForEventUseCase.call(tdlEventId).onStart { emit(emptyList()) },
        combine(watchLoginStateUseCase.call().onStart { emit(LoginState()) }, localeProvider.watchUiLocale(), ::Pair),
        combine(
            fanSaleService.watchIsFanSaleAllowedForEvent(tdlEventId).onStart { emit(false) },
            cancellationService.watchCancellationAllowedForEvent(tdlEventId).onStart { emit(false) },
            ::Pair,
        ),
        audioPlayerUIUpdateService.playingTrackId,
    ) { state, (event, groups), messages, (loginState, locale), (resaleAllowed, cancellationAllowed), playingTrackId ->
        state.copy(
            event = event ?: state.event,
            eventLoadingState = if (event != null) EventLoadingState.Visible else state.eventLoadingState,
            eventIsRemoved = hadTicketsBefore && groups.isEmpty(),
            ticketGroupsWithPassDetails = groups,
            messagePreviewList = messages,
            loginState = loginState,
            appLocale = locale,
            resaleAllowed = resaleAllowed,
            isEventCancellationForRefundAllowed = cancellationAllowed,
            playingTrackId = playingTrackId,
        )
    }.stateInLifecycleAware(viewModelScope, _uiState.value)

    init {
        // Logs the screen view once per view model, not once per recomposition.
        trackingService.logScreen(TrackingScreenKey.EVENTS_DETAILS.screenName)
        viewModelScope.launch {
            // Whatever the result, the wallet's stored copy is checked afterwards, and a loading
            // state is written only when no copy exists.
            when (val result = liveEventLoadService.loadSingleLiveEventData(tdlEventId)) {
                is ServiceResult.Success -> if (liveEventService.getLiveEvent(tdlEventId) == null) {
                    // The load succeeded but stored no event under tdlEventId, so the screen has
                    // nothing to show.
                    _uiState.update { it.copy(eventLoadingState = EventLoadingState.NoEvents) }
                }
                // The wallet's copy of the event stays on screen when the reload fails.
                is ServiceResult.Error -> if (liveEventService.getLiveEvent(tdlEventId) == null) {
                    // The SDK exception's message becomes the text of the error state, which
                    // onEventLoadingErrorConsumed later turns into closing the screen.
                    val errorMessage = result.sdkException.extractSDKExceptionMessage()
                    _uiState.update { it.copy(eventLoadingState = EventLoadingState.Error(errorMessage)) }
                }
            }
        }
        // The catalog's data is loaded once per artist and venue the event names.
        liveEventService.watchLiveEvent(tdlEventId)
            .distinctUntilChangedBy { it.artist?.id to it.venue?.id }
            .onEach { loadCatalogData(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Runs three requests one after another inside onEach, so the next artist or venue change
     * waits until all three finish. A result reaches the state only on ServiceResult.Success, so a
     * failed request leaves the earlier value in place, null at first.
     */
    private suspend fun loadCatalogData(event: LiveEvent) {
        (onlineCatalogDataService.getCatalogDetail(tdlEventId) as? ServiceResult.Success)?.let { result ->
            _uiState.update { it.copy(catalogInfo = result.resultObject) }
        }
        // Without an artist id the artist request is skipped and artistInfo keeps its value; the
        // venue works the same way below.
        event.artist?.id?.let { artistId ->
            (onlineCatalogDataService.getArtistDetail(artistId) as? ServiceResult.Success)?.let { result ->
                _uiState.update { it.copy(artistInfo = result.resultObject) }
            }
        }
        event.venue?.id?.let { venueId ->
            (onlineCatalogDataService.getVenueDetail(venueId) as? ServiceResult.Success)?.let { result ->
                _uiState.update { it.copy(venueInfo = result.resultObject) }
            }
        }
    }

    /** The tickets in their groups, in the order active, sold, transferred, cancelled; empty groups are left out. */
    private fun groupTickets(event: LiveEvent, tickets: List<Ticket>): List<TicketGroupWithPassDetails> =
        tickets.groupBy { it.groupType() }.toSortedMap().map { (groupType, groupTickets) ->
            TicketGroupWithPassDetails(
                groupType = groupType,
                detailSubHeader = ticketInfoService.getDetailTicketGroupHeader(
                    groupType, groupTickets.size, event.mainType, event.subType
                ),
                ticketList = groupTickets.map { TicketWithPassDescription(it, ticketInfoService.getTicketInfoBasic(it)) },
            )
        }

    /**
     * The checks run in order, so a ticket that matches several goes to the first group it
     * matches. For example, a resold ticket whose pass is held by someone else lands in sold, not
     * transfered, and a cancelled order ticket lands in cancelled even when it was resold.
     */
    private fun Ticket.groupType(): TicketGroupingType = when {
        pass?.state == PassState.CANCELLED || orderTicket?.ticketState == OrderTicketState.CANCELLED ->
            TicketGroupingType.cancelled
        pass?.state == PassState.RESALE || isResold() -> TicketGroupingType.sold
        // Only an explicit false counts; a ticket with no pass reaches this line as null and falls
        // through to active.
        pass?.isCurrentUserPassHolder == false -> TicketGroupingType.transfered
        else -> TicketGroupingType.active
    }

    /**
     * Sets the one-shot event that the screen turns into opening the ticket tab; it stays
     * triggered until onShowTicketTabConsumed resets it.
     */
    fun showTicketTabScreen(tdlTicketId: String) = _uiState.update { it.copy(onShowTicketTab = triggered(tdlTicketId)) }

    /**
     * Adds this screen's own tdlEventId, so TicketActionData only has to supply the ticket and the
     * action.
     */
    fun invokeNavigationEventForTicketAction(ticketActionData: TicketActionData) =
        invokeNavigationEventForTicketAction(ticketActionData.tdlTicketId, tdlEventId, ticketActionData.ticketAction)

    /**
     * FAN_SALE works without a ticket id, while the transfer actions need one. Any other action,
     * or a transfer action with a null ticket id, only logs an error and triggers nothing; for
     * example, TRANSFER_START with tdlTicketId null ends in the else branch. The tdlEventId
     * parameter hides the field of the same name.
     */
    fun invokeNavigationEventForTicketAction(tdlTicketId: String?, tdlEventId: String, ticketCTA: TicketCTA) {
        when {
            ticketCTA == TicketCTA.FAN_SALE -> _uiState.update {
                it.copy(onShowFanSaleScreen = triggered(FanSaleNavArgs(tdlEventId = tdlEventId, tdlTicketId = tdlTicketId)))
            }

            tdlTicketId != null && ticketCTA == TicketCTA.TRANSFER_START -> _uiState.update {
                it.copy(onShowForwardTicketScreen = triggered(ForwardTicketNavArgs(tdlEventId = tdlEventId, tdlTicketId = tdlTicketId)))
            }

            tdlTicketId != null && ticketCTA == TicketCTA.TRANSFER_RESET -> _uiState.update {
                it.copy(
                    onShowCancelForwardTicketScreen = triggered(
                        CancelForwardTicketNavArgs(tdlTicketId = tdlTicketId, tdlEventId = tdlEventId)
                    )
                )
            }

            else -> Log.e(tag, "Ticket CTA $ticketCTA is not supported on the event detail.")
        }
    }

    /**
     * The venue page opens as a web view with the given URL and title through its own triggered
     * event.
     */
    fun openVenueInfo(ticketWebUrl: String, title: String) =
        _uiState.update { it.copy(onShowVenueInfoScreen = triggered(WebViewScreenNavArgs(webUrl = ticketWebUrl, title = title))) }

    /**
     * Leaves opening the page to the host app through AppCallbackService, passing false as given.
     */
    fun onShowServiceNews(url: String) = appCallbackService.onOpenWebPage(url, false)

    fun artistNavigation(artistId: String) = Log.d(tag, "--> artistNavigation $artistId")

    /**
     * A news item without a URL opens nothing and logs its index and artist.
     */
    fun showNews(index: Int, artistId: String, news: ArtistNews) {
        news.url?.let { appCallbackService.onOpenWebPage(it, false) } ?: Log.e(tag, "News $index of artist $artistId has no page.")
    }

    /**
     * Passes the track id with its preview URL to playOrStop, whose outcome reaches the screen
     * through playingTrackId in uiState; a track without a preview only logs.
     */
    fun playAudio(index: Int, track: ITunesTrack) {
        track.previewUrl?.let { audioPlayerUIUpdateService.playOrStop(track.trackId, it) }
            ?: Log.e(tag, "Track $index has no preview.")
    }

    fun stopAudio() = audioPlayerUIUpdateService.stop()

    /**
     * Pausing the screen stops any preview, so audio doesn't go on playing once the screen is
     * left.
     */
    fun onScreenPaused() = stopAudio()

    fun trackEvent(trackingEventKey: TrackingEventKey) {
        trackingService.logEvent(trackingEventKey.eventName)
    }

    /**
     * Each Consumed method resets its event, so a recomposition or a new collector doesn't act on
     * an event that has already been handled.
     */
    fun onShowTicketTabConsumed() = _uiState.update { it.copy(onShowTicketTab = consumed()) }
    fun onShowFanSaleConsumed() = _uiState.update { it.copy(onShowFanSaleScreen = consumed()) }
    fun onShowCancelForwardTicketConsumed() = _uiState.update { it.copy(onShowCancelForwardTicketScreen = consumed()) }
    fun onShowForwardTicketConsumed() = _uiState.update { it.copy(onShowForwardTicketScreen = consumed()) }
    fun onShowVenueInfoConsumed() = _uiState.update { it.copy(onShowVenueInfoScreen = consumed()) }
    /**
     * onCloseEventDetailScreen is a StateEvent without content, so it is reset with the consumed
     * value rather than consumed().
     */
    fun onCloseEventDetailScreenConsumed() = _uiState.update { it.copy(onCloseEventDetailScreen = consumed) }

    /** The error has been shown: the screen closes. */
    fun onEventLoadingErrorConsumed() =
        _uiState.update { it.copy(eventLoadingState = EventLoadingState.Loading, onCloseEventDetailScreen = triggered) }
}

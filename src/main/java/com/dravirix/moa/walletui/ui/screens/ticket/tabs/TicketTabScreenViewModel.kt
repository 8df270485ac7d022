/*
 * Builds the state of a tabbed ticket screen for one live event, and turns taps on ticket buttons
 * into one-shot navigation events or calls to the host app. The tickets and the event are watched
 * and combined, and each ticket is enriched in parallel with its medium and extended info, from
 * which its CTA list is derived. That result is merged with the event lifecycle, the login state,
 * the UI locale, the TAN flag and the private _uiState to give uiState. Navigation requests are
 * written into _uiState as triggered events, and the screen must call the matching on...Consumed
 * method once it has acted on one, or the event stays pending in the state. The initially selected
 * ticket is announced only once, guarded by a flag kept in SavedStateHandle.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.tabs

import android.view.Window
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravirix.moa.addon.api.tracking.TrackingService
import com.dravirix.moa.android.core.api.common.combine
import com.dravirix.moa.android.core.api.locale.LocaleProvider
import com.dravirix.moa.core.api.analytics.TrackingEventKey
import com.dravirix.moa.core.api.analytics.TrackingScreenKey
import com.dravirix.moa.core.api.common.OptionalServiceResult
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.wallet.api.fansale.FanSaleService
import com.dravirix.moa.wallet.api.liveevent.LiveEventService
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.order.OrderService
import com.dravirix.moa.wallet.api.pass.PassService
import com.dravirix.moa.wallet.api.ticket.TicketService
import com.dravirix.moa.wallet.api.ticket.info.TicketInfoService
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoExtended
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoMedium
import com.dravirix.moa.wallet.api.ticket.models.repersonalization.TicketSelectionEvaluation
import com.dravirix.moa.walletui.callback.AppCallbackService
import com.dravirix.moa.walletui.domain.usecases.auth.WatchLoginStateUseCase
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.displaybrightness.DisplayBrightnessController
import com.dravirix.moa.walletui.ui.common.i18n.TextResourceMapper
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelforward.CancelForwardTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket.CancelTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.FanSaleNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.forward.ForwardTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.handback.HandBackTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization.TicketPersonalizationScreenNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketselection.TicketPersonalizationTicketSelectionNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.tabs.models.TicketActionData
import com.dravirix.moa.walletui.ui.screens.ticket.tabs.models.TicketWithActionsAndInfo
import com.dravirix.moa.walletui.ui.utils.Log
import com.dravirix.moa.android.core.api.common.stateInLifecycleAware
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

/**
 * Every watched flow and every action is keyed by args.tdlEventId, so one instance serves exactly
 * one event.
 */
internal class TicketTabScreenViewModel(
    private val savedStateHandle: SavedStateHandle,
    args: TicketTabNavArgs,
    private val textResourceMapper: TextResourceMapper,
    private val trackingService: TrackingService,
    private val displayBrightnessController: DisplayBrightnessController,
    private val ticketInfoService: TicketInfoService,
    private val fanSaleService: FanSaleService,
    private val passService: PassService,
    private val orderService: OrderService,
    watchLoginStateUseCase: WatchLoginStateUseCase,
    private val ticketService: TicketService,
    private val liveEventService: LiveEventService,
    localeProvider: LocaleProvider,
    private val appCallbackService: AppCallbackService,
) : ViewModel() {

    /**
     * tdlEventId is used by the three watched flows and by each action branch, while
     * selectedTdlTicketId is only read to pick the first tab shown.
     */
    private val navArgs = args

    private companion object {
        /**
         * Used to keep track of changes to hasInitialTicketBeenShown.
         */
        @Deprecated(
            " Warning, this is used internally by the module, it's not meant to be remapped by the host application."
        )
        /**
         * The flag is kept in SavedStateHandle under this key so that it survives recreation, and
         * the initial-ticket event is not fired again after a restore.
         */
        const val HAS_INITIAL_TICKET_BEEN_SHOWN_SAVABLE_KEY = "has_initial_ticket_been_shown_savable_key"
    }

    /**
     * This is held in memory only and never goes back to false, so an empty ticket list after a
     * non-empty one reads as NoTickets rather than Initial.
     */
    private var hadTicketsBefore = false

    /**
     * Reads false when nothing has been saved yet, so a fresh screen always fires the
     * initial-ticket event once the first ticket arrives.
     */
    private var _hasInitialTicketBeenShown: Boolean
        get() = savedStateHandle.get<Boolean>(HAS_INITIAL_TICKET_BEEN_SHOWN_SAVABLE_KEY) ?: false
        set(value) {
            savedStateHandle[HAS_INITIAL_TICKET_BEEN_SHOWN_SAVABLE_KEY] = value
        }

    /**
     * Emits the ticket list of this event, which is combined with liveEventFlow below to build the
     * enriched tickets.
     */
    private val ticketsForLiveEventFlow = ticketService.watchTicketsForLiveEvent(
        tdlLiveEventId = navArgs.tdlEventId
    ).onStart { }

    /**
     * Supplies the LiveEvent that is paired with the enriched tickets and also feeds the event,
     * postponedInfo and the info lookups.
     */
    private val liveEventFlow = liveEventService.watchLiveEvent(
        tdlEventId = navArgs.tdlEventId,
    ).onStart { }

    /**
     * Passed through unchanged into liveEventLifecycleState of the state.
     */
    private val liveEventLifecycleStateFlow = liveEventService.watchLiveEventLifecycleState(
        tdlEventId = navArgs.tdlEventId
    ).onStart { }

    /**
     * Starts as false and reaches the state as askForTanValidation via the combine below.
     */
    private val _askForTanValidationFlow = MutableStateFlow(false)
    private val askForTanValidationFlow = _askForTanValidationFlow.asStateFlow()

    /**
     * Enriched tickets with information on which CTAs they should display.
     */
    private val enrichedTicketsWithEventFlow = combine(
        ticketsForLiveEventFlow,
        liveEventFlow
    ) { tickets, liveEvent ->
        liveEvent to enrichTicketsWithActionsAndInfo(tickets, liveEvent)
    }

    /**
     * Holds the fields this ViewModel sets itself, such as the triggered events and the expandable
     * toggle. The combine reads it as previousState, so these fields pass through while the
     * flow-derived fields are overwritten on every emission.
     */
    private val _uiState = MutableStateFlow(TicketTabState())

    /**
     * The whole state is recomputed when any of the six sources emits, and the work runs on
     * Dispatchers.Default. The enriched flow yields a Pair that is destructured into liveEvent and
     * enrichedTickets.
     */
    internal val uiState = combine(
        _uiState.asStateFlow(),
        enrichedTicketsWithEventFlow,
        liveEventLifecycleStateFlow,
        watchLoginStateUseCase.call(),
        localeProvider.watchUiLocale(),
        askForTanValidationFlow,
    ) { previousState, (liveEvent, enrichedTickets), liveEventLifecycleState, loginState, locale, shouldAskForTanValidation ->

        if (enrichedTickets.isNotEmpty()) {
            // This is set before the loading state is chosen, so the emission that first brings
            // tickets is already counted.
            hadTicketsBefore = true
        }

        // Example: a first emission with 0 tickets gives Initial, a later one with 2 tickets gives
        // Tickets, and a following one with 0 tickets gives NoTickets, because hadTicketsBefore is
        // now true.
        val ticketsLoadingState =
            when {
                enrichedTickets.isNotEmpty() -> TicketsLoadingState.Tickets
                !hadTicketsBefore -> TicketsLoadingState.Initial
                else -> TicketsLoadingState.NoTickets
            }

        // Copying previousState keeps any pending event and the expandable flag, so only the
        // flow-derived fields below change.
        previousState.copy(
            event = liveEvent,
            tickets = enrichedTickets,
            onShowTicketByIndex =
            if (!_hasInitialTicketBeenShown && enrichedTickets.isNotEmpty()) {
                // Example: if selectedTdlTicketId matches the third ticket the index is 2, and if
                // no ticket matches it is 0.
                val indexOfInitiallySelectedTicket = findIndexOfInitiallySelectedTicket(enrichedTickets)
                // The flag is set before the event is returned, so later emissions, including the
                // one caused by the update below, take the else branch.
                _hasInitialTicketBeenShown = true

                val showTicketByIndexEvent = triggered(indexOfInitiallySelectedTicket)
                // Storing the event in _uiState as well means the next previousState carries it,
                // so it is not lost when later emissions take the else branch. It stays there
                // until onShowTicketByIndexConsumed replaces it.
                _uiState.update { it.copy(onShowTicketByIndex = showTicketByIndexEvent) }
                showTicketByIndexEvent
            } else {
                // Keeps whatever event _uiState holds, either the pending triggered index or
                // consumed.
                previousState.onShowTicketByIndex
            },
            tabs = createTicketTabs(enrichedTickets),
            liveEventLifecycleState = liveEventLifecycleState,
            ticketsLoadingState = ticketsLoadingState,
            askForTanValidation = shouldAskForTanValidation,
            loginState = loginState,
            eventPostponedInfo = liveEvent?.postponedInfo,
            appLocale = locale,
        )
    }.flowOn(Dispatchers.Default)
        .stateInLifecycleAware(
            scope = viewModelScope,
            initialValue = TicketTabState()
        )

    /**
     * Every ticket gets its own async child inside supervisorScope, so the lookups of different
     * tickets run at the same time while the two lookups of one ticket run one after the other.
     * awaitAll returns the results in the order of the input tickets. ServiceResult errors are
     * logged and become null, but a thrown exception is not caught here and is rethrown by
     * awaitAll.
     */
    private suspend fun enrichTicketsWithActionsAndInfo(
        tickets: List<Ticket>,
        liveEvent: LiveEvent
    ): List<TicketWithActionsAndInfo> = supervisorScope {
        tickets.map { ticket ->
            async {
                // Medium info is requested with the event id of the LiveEvent, not with navArgs,
                // although both come from the same watched event.
                val ticketInfoMedium =
                    when (
                        val ticketInfoMediumResult =
                            ticketInfoService.getTicketInfoMediumById(
                                tdcEventId = liveEvent.tdlEventId,
                                tdlTicketId = ticket.tdlTicketId
                            )
                    ) {
                        is ServiceResult.Success -> ticketInfoMediumResult.resultObject
                        is ServiceResult.Error -> {
                            Log.e(
                                "TicketTabScreenViewModel",
                                "Ticket information not found for ticket with ID: ${ticket.tdlTicketId}",
                                ticketInfoMediumResult.sdkException
                            )
                            // A failed lookup leaves ticketInfoMedium null, so none of its actions
                            // reach the CTA list and the ticket is still shown.
                            null
                        }
                    }

                // Extended info is fetched after the medium lookup has finished, within the same
                // child coroutine.
                val ticketInfoExtended =
                    when (
                        val ticketInfoExtendedResult =
                            ticketInfoService.getTicketInfoExtendedById(
                                tdcEventId = liveEvent.tdlEventId,
                                tdlTicketId = ticket.tdlTicketId
                            )
                    ) {
                        is ServiceResult.Success -> ticketInfoExtendedResult.resultObject
                        is ServiceResult.Error -> {
                            Log.e(
                                "TicketTabScreenViewModel",
                                "Ticket information not found for ticket with ID: ${ticket.tdlTicketId}",
                                ticketInfoExtendedResult.sdkException
                            )
                            // On failure both the actions and the freeActions of extended info are
                            // missing from the CTA list.
                            null
                        }
                    }

                // Bundles the ticket with both info objects, which may be null, and with the CTAs
                // derived from them.
                TicketWithActionsAndInfo(
                    ticket = ticket,
                    ticketActions = extractAllTicketCTAs(
                        ticketInfoBottom = ticketInfoExtended,
                        ticketInfoTop = ticketInfoMedium
                    ),
                    ticketInfoMedium = ticketInfoMedium,
                    ticketInfoExtended = ticketInfoExtended,
                )
            }
        }
    }.awaitAll()

    /**
     * Concatenates in a fixed order: extended actions, then extended freeActions, then medium
     * actions. Duplicates are kept, so extended [A], free [B] and medium [A] give [A, B, A]. If
     * both info objects are null the result is an empty list.
     */
    private fun extractAllTicketCTAs(
        ticketInfoBottom: TicketInfoExtended?,
        ticketInfoTop: TicketInfoMedium?,
    ): List<TicketCTA> {
        // Extract relevant buttons from either TicketInformationMedium.actions or TicketInformationExtended.primaryActions and TicketInformationExtended.secondaryActions
        val ticketActions = ticketInfoBottom?.actions.orEmpty().map { it.cta } +
            ticketInfoBottom?.freeActions.orEmpty().map { it.cta } +
            ticketInfoTop?.actions.orEmpty().map { it.cta }
        return ticketActions
    }

    /**
     * Only logs the TICKET_DETAILS screen and does not start any loading, since the flows begin
     * when uiState is collected.
     */
    fun init() {
        trackingService.logScreen(TrackingScreenKey.TICKET_DETAILS.screenName)
    }

    /**
     * Must be called after the screen has scrolled to the index, otherwise the triggered event
     * stays in _uiState.
     */
    fun onShowTicketByIndexConsumed() = _uiState.update { it.copy(onShowTicketByIndex = consumed()) }

    fun trackEvent(eventKey: TrackingEventKey) {
        trackingService.logEvent(eventKey.eventName)
    }

    /**
     * Branches that only navigate set a triggered event at once. Branches that need data launch in
     * viewModelScope, and any failure there is logged with no navigation and no user-facing
     * result. Any CTA not listed here is only logged.
     */
    internal fun invokeNavigationEventForTicketAction(ticketActionData: TicketActionData) {
        when (ticketActionData.ticketAction) {
            TicketCTA.FAN_SALE -> _uiState.update {
                it.copy(
                    onShowFanSaleScreen = triggered(
                        FanSaleNavArgs(
                            tdlEventId = navArgs.tdlEventId,
                            tdlTicketId = ticketActionData.tdlTicketId
                        )
                    )
                )
            }

            // The evaluation covers the whole event, not the tapped ticket. Multiple leads to the
            // ticket selection screen with its maxAmount, Single goes straight to personalization,
            // and Error only logs.
            TicketCTA.RE_PERSONALIZATION -> {
                viewModelScope.launch {
                    when (val result = ticketService.getTicketSelectionEvaluation(navArgs.tdlEventId)) {
                        is ServiceResult.Error -> Log.e(
                            "TicketTabScreenViewModel",
                            "TicketSelectionEvaluation evaluation failed",
                            result.sdkException
                        )

                        is ServiceResult.Success -> when (val ticketSelectionEvaluation = result.resultObject) {
                            is TicketSelectionEvaluation.Multiple -> {
                                // This local val shadows the property from here on, but inside its
                                // own initializer navArgs.tdlEventId still reads the class
                                // property.
                                val navArgs =
                                    TicketPersonalizationTicketSelectionNavArgs(
                                        tdlTicketId = ticketActionData.tdlTicketId,
                                        tdlEventId = navArgs.tdlEventId,
                                        maxAmount = ticketSelectionEvaluation.maxAmount
                                    )
                                _uiState.update {
                                    it.copy(
                                        onShowTicketPersonalizationTicketSelectionScreen = triggered(navArgs)
                                    )
                                }
                            }

                            TicketSelectionEvaluation.Single -> {
                                _uiState.update {
                                    it.copy(
                                        onShowTicketPersonalizationScreen = triggered(
                                            TicketPersonalizationScreenNavArgs(
                                                tdlTicketId = ticketActionData.tdlTicketId,
                                                tdlEventId = navArgs.tdlEventId
                                            )
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Like the other navigation-only branches, this one waits for
            // onShowForwardTicketConsumed to clear the event.
            TicketCTA.TRANSFER_START -> _uiState.update {
                it.copy(
                    onShowForwardTicketScreen = triggered(
                        ForwardTicketNavArgs(
                            tdlEventId = navArgs.tdlEventId,
                            tdlTicketId = ticketActionData.tdlTicketId,
                        )
                    )
                )
            }

            TicketCTA.HAND_BACK_HOLDER -> _uiState.update {
                it.copy(
                    onShowHandBackTicketScreen = triggered(
                        HandBackTicketNavArgs(
                            tdlEventId = navArgs.tdlEventId,
                            tdlTicketId = ticketActionData.tdlTicketId,
                        )
                    )
                )
            }

            TicketCTA.TRANSFER_RESET -> _uiState.update {
                it.copy(
                    onShowCancelForwardTicketScreen = triggered(
                        CancelForwardTicketNavArgs(
                            tdlTicketId = ticketActionData.tdlTicketId,
                            tdlEventId = navArgs.tdlEventId
                        )
                    )
                )
            }

            // If the ticket, its orderTicket, the download URLs or htmlUrl is null, the chain
            // stops and nothing is shown or logged.
            TicketCTA.SHOW_E_TICKET -> {
                viewModelScope.launch {
                    ticketService.getTicket(ticketActionData.tdlTicketId, navArgs.tdlEventId)?.orderTicket?.eTicketDownloadUrls?.htmlUrl?.let {
                        appCallbackService.showETicket(it)
                    }
                }
            }

            // An error result is logged with its walletSDKError, and a success carrying null data
            // is logged too, so createCalendarEntry only receives non-null data.
            TicketCTA.CALENDAR_SHARE -> {
                viewModelScope.launch {
                    when (val result = liveEventService.getCalendarShareData(navArgs.tdlEventId)) {
                        is OptionalServiceResult.Error -> Log.e(
                            "TicketTabScreenViewModel",
                            "Error while trying to share event with tdlEventId: ${navArgs.tdlEventId}",
                            result.walletSDKError
                        )

                        is OptionalServiceResult.Success -> {
                            val calendarShareData = result.resultObject
                            if (calendarShareData != null) {
                                appCallbackService.createCalendarEntry(calendarShareData)
                            } else {
                                Log.e(
                                    "TicketTabScreenViewModel",
                                    "Error while trying to share event with tdlEventId: ${navArgs.tdlEventId}, calendarShareData was null"
                                )
                            }
                        }
                    }
                }
            }

            // Follows the same pattern as the calendar branch, but uses the native share data and
            // shareEvent.
            TicketCTA.EVENT_SHARE -> {
                viewModelScope.launch {
                    when (val result = liveEventService.getNativeShareData(navArgs.tdlEventId)) {
                        is OptionalServiceResult.Error -> Log.e(
                            "TicketTabScreenViewModel",
                            "Error while trying to share event with tdlEventId: ${navArgs.tdlEventId}",
                            result.walletSDKError
                        )

                        is OptionalServiceResult.Success -> {
                            val nativeShareData = result.resultObject
                            if (nativeShareData != null) {
                                appCallbackService.shareEvent(nativeShareData)
                            } else {
                                Log.e(
                                    "TicketTabScreenViewModel",
                                    "Error while trying to share event with tdlEventId: ${navArgs.tdlEventId}, calendarShareData was null"
                                )
                            }
                        }
                    }
                }
            }

            // The Elvis branch logs whenever the chain yields null, for example when there is no
            // ticket or no ticketDirectUrl.
            TicketCTA.PRINT_TICKET_DIRECT -> {
                viewModelScope.launch {
                    ticketService.getTicket(ticketActionData.tdlTicketId, navArgs.tdlEventId)
                        ?.orderTicket?.ticketDirectUrl?.let {
                            appCallbackService.showTicketDirectPDF(it)
                        } ?: Log.e(
                            "TicketTabScreenViewModel",
                            "Ticket CTA ${ticketActionData.ticketAction} couldn't find ticketDirectUrl."
                        )
                }
            }

            // Sets a cancel-ticket event, which stays pending until
            // onShowCancelTicketScreenConsumed is called.
            TicketCTA.REQUEST_CANCELLATION -> _uiState.update {
                it.copy(
                    onShowCancelTicketScreen = triggered(
                        CancelTicketNavArgs(
                            tdlEventId = navArgs.tdlEventId,
                            tdlTicketId = ticketActionData.tdlTicketId
                        )
                    )
                )
            }

            else -> {
                // Unhandled CTAs give no feedback to the user and are only logged.
                Log.e("TicketTabScreenViewModel", "Ticket CTA ${ticketActionData.ticketAction} is not supported yet.")
            }
        }
    }

    /**
     * Each consumed handler resets only its own event field, so several pending events can exist
     * at once and each must be cleared separately.
     */
    fun onShowFanSaleConsumed() = _uiState.update { it.copy(onShowFanSaleScreen = consumed()) }
    fun onShowTicketPersonalizationConsumed() = _uiState.update { it.copy(onShowTicketPersonalizationScreen = consumed()) }
    fun onShowTicketPersonalizationTicketSelectionConsumed() = _uiState.update {
        it.copy(onShowTicketPersonalizationTicketSelectionScreen = consumed())
    }

    fun onShowCancelForwardTicketConsumed() = _uiState.update { it.copy(onShowCancelForwardTicketScreen = consumed()) }
    fun onShowForwardTicketConsumed() = _uiState.update { it.copy(onShowForwardTicketScreen = consumed()) }
    fun onShowHandBackTicketConsumed() = _uiState.update { it.copy(onShowHandBackTicketScreen = consumed()) }
    fun onShowCancelTicketScreenConsumed() = _uiState.update { it.copy(onShowCancelTicketScreen = consumed()) }

    /**
     * Passes the window straight to the controller, and the toggling itself is done there.
     */
    fun toggleFullDisplayBrightness(window: Window, turnOffWhenActive: Boolean) {
        displayBrightnessController.toggleFullDisplayBrightness(window, turnOffWhenActive)
    }

    /**
     * Also delegates, and should be called with the same window that was passed to
     * toggleFullDisplayBrightness.
     */
    fun cancelFullDisplayBrightness(window: Window) {
        displayBrightnessController.cancelFullDisplayBrightness(window)
    }

    /**
     * The label is mapped again on every emission, so a locale change is reflected. With label L
     * and 3 tickets the result is "L 1", "L 2" and "L 3", and an empty ticket list gives no tabs.
     */
    private fun createTicketTabs(tickets: List<TicketWithActionsAndInfo>): List<String> {
        val ticketTabPosition = textResourceMapper.mapToText(WalletTextRes.ticket_tab_position)
        return List(tickets.size) { index ->
            "$ticketTabPosition ${index + 1}"
        }
    }

    private fun findIndexOfInitiallySelectedTicket(
        tickets: List<TicketWithActionsAndInfo>
    ): Int {
        val selectedTicketIndex = tickets.indexOfFirst { ticketWithActionsAndInfo ->
            ticketWithActionsAndInfo.ticket.tdlTicketId == navArgs.selectedTdlTicketId
        }
        // indexOfFirst returns -1 when nothing matches, for example when no ticket is preselected,
        // and this is clamped to 0, which is the first tab.
        return maxOf(0, selectedTicketIndex)
    }

    /**
     * Gives null both on an error and when a success carries no value, so callers cannot tell
     * these two cases apart.
     */
    private suspend fun loadRepersonlizationUrl(ticket: Ticket): String? {
        return when (val optionalServiceResult = ticketService.getWebRepersonalisationUrl(ticket = ticket)) {
            is OptionalServiceResult.Success -> {
                optionalServiceResult.resultObject
            }
            is OptionalServiceResult.Error -> {
                null
            }
        }
    }

    /**
     * Passes the URL to the host app unchanged.
     */
    fun onAddToGoogleWallet(walletUrl: String) {
        appCallbackService.ticket2GoogleWallet(walletUrl)
    }

    /**
     * Opens the URL through the host app, always passing true as the second argument.
     */
    fun onHandleRepersonalizationAction(repersonalizationUrl: String) {
        appCallbackService.onOpenWebPage(repersonalizationUrl, true)
    }

    /**
     * Because _uiState feeds the combine, the flipped value reaches uiState on the next emission,
     * which the update itself triggers.
     */
    fun changeTheVisibilityStateOfExpandableAuxiliary() =
        _uiState.update { currentState ->
            currentState.copy(isExpandableAuxiliaryVisible = !currentState.isExpandableAuxiliaryVisible)
        }
}

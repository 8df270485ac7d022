/*
 * Runs a screen where the user picks tickets of one live event to hand over for resale, and either
 * opens a prepared web-shop link or asks the service for an offer summary. User-driven state
 * (selection, one-shot events, loading, error) lives in a private MutableStateFlow. uiState
 * combines it with the event's ticket, event and locale flows, enriching each ticket and grouping
 * tickets by order, with the initially opened ticket's order first. Before the first combined
 * value, initializeScreen logs the screen and preselects the navigation-argument ticket, saving
 * its order id in the SavedStateHandle. The action methods read uiState.value and raise one-shot
 * events that the UI must reset through the matching consumed methods.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravirix.moa.addon.api.tracking.TrackingService
import com.dravirix.moa.addon.api.util.CustomEventDateFormatter
import com.dravirix.moa.android.core.api.formatting.currency.AndroidCurrencyFormatter
import com.dravirix.moa.android.core.api.locale.LocaleProvider
import com.dravirix.moa.core.api.analytics.TrackingEventKey
import com.dravirix.moa.core.api.analytics.TrackingScreenKey
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.wallet.api.fansale.FanSaleService
import com.dravirix.moa.wallet.api.fansale.models.OfferCreationResult
import com.dravirix.moa.wallet.api.liveevent.LiveEventLoadService
import com.dravirix.moa.wallet.api.liveevent.LiveEventService
import com.dravirix.moa.wallet.api.ticket.TicketService
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.walletui.common.takeIfNotBlank
import com.dravirix.moa.walletui.domain.usecases.fansale.PrepareFanSaleLinkUseCase
import com.dravirix.moa.walletui.events.NavigationEventBus
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.asTranslatable
import com.dravirix.moa.walletui.ui.common.i18n.TextResourceMapper
import com.dravirix.moa.walletui.ui.navigation.deeplink.WalletDeepLinkEvent
import com.dravirix.moa.walletui.ui.screens.subviews.seatview.SeatingInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.models.FanSaleState
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.models.FanSaleTicketInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.models.FanSaleTicketSelectionInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.FanSaleSummaryUi
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.SaleProceedsInfoUi
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.TicketInfoUi
import com.dravirix.moa.walletui.ui.utils.Log
import com.dravirix.moa.android.core.api.common.stateInLifecycleAware
import de.palm.composestateevents.StateEvent
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope

/**
 * fansaleNavArgs and eventDateFormatterUseCase are plain parameters copied into fields below,
 * while liveEventService is only used while building uiState.
 */
internal class FanSaleViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val prepareFanSaleLinkUseCase: PrepareFanSaleLinkUseCase,
    private val trackingService: TrackingService,
    private val navigationEventBus: NavigationEventBus,
    private val fanSaleService: FanSaleService,
    private val ticketService: TicketService,
    private val liveEventLoadService: LiveEventLoadService,
    fansaleNavArgs: FanSaleNavArgs,
    eventDateFormatterUseCase: CustomEventDateFormatter,
    liveEventService: LiveEventService,
    private val localeProvider: LocaleProvider,
    private val androidCurrencyFormatter: AndroidCurrencyFormatter,
    private val textResourceMapper: TextResourceMapper,
) : ViewModel() {

    private val navArgs = fansaleNavArgs
    private val customEventDateFormatter = eventDateFormatterUseCase
    /**
     * All three watched flows and both service lookups are keyed by this id, which stays fixed for
     * the ViewModel's lifetime.
     */
    private val tdlEventId: String = navArgs.tdlEventId
    /**
     * Null means the screen opens with nothing preselected and no order placed first.
     */
    private val initialSelectedTicketId: String? = navArgs.tdlTicketId
    /**
     * Every change goes through update, which applies the lambda atomically, so concurrent writers
     * don't drop each other's fields.
     */
    private val _internalState = MutableStateFlow(InternalUIState())

    /**
     * combine emits only after each of the four sources has emitted once; until then collectors
     * see the default FanSaleState() given as initialValue.
     */
    internal val uiState: StateFlow<FanSaleState> = combine(
        _internalState.asStateFlow(),
        ticketService.watchTicketsForLiveEvent(tdlEventId),
        liveEventService.watchLiveEvent(tdlEventId),
        localeProvider.watchUiLocale(),
    ) { state, tickets, event, uiLocale ->
        val enrichedTickets = enrichTicketsWithInfo(tickets, state.selectedTicketIds, state.selectedOrderNumber)
        // initialOrderId is read from the SavedStateHandle on every recompute; initializeScreen
        // writes it before updating _internalState, so the recompute that update triggers already
        // puts the right order first.
        val availableTickets = createSortedTicketGroupsByOrderId(initialOrderId, enrichedTickets)

        val selectedTickets = availableTickets.values.flatten()
            .filter { it.isSelected }

        // Tickets without a pass are dropped here, so selectedPassIds can be shorter than
        // selectedTickets.
        val selectedTicketsPassIds = selectedTickets.mapNotNull {
            it.ticketInfo.passId
        }
        // Built from the raw ticket list, so selected ids that no longer match a current ticket
        // are left out, and the order follows the service's list rather than the grouped map.
        val selectedTicketInfos = tickets.filter {
            state.selectedTicketIds.contains(it.tdlTicketId)
        }.map {
            FanSaleTicketInfo(
                ticketId = it.tdlTicketId,
                passOrderId = it.pass?.orderId,
                passId = it.pass?.id,
                personalizationData = it.personalizationData,
            )
        }

        FanSaleState(
            event = event,
            availableTickets = availableTickets,
            selectedTickets = selectedTicketInfos,
            selectedPassIds = selectedTicketsPassIds,
            selectedOrderNumber = state.selectedOrderNumber,
            onCloseDialog = state.onCloseDialog,
            onOpenFanSaleUrl = state.onOpenFanSaleUrl,
            onShowOfferSummary = state.onShowOfferSummary,
            appLocale = uiLocale,
            isLoading = state.isLoading,
            sdkError = state.sdkError,
        )
    }
        .onStart {
            // Runs each time the upstream flow starts being collected, and each run resets the
            // selection to the navigation-argument ticket.
            initializeScreen()
        }
        .flowOn(Dispatchers.Default)
        .stateInLifecycleAware(scope = viewModelScope, initialValue = FanSaleState())

    /**
     * Example: with [A, B] selected in order O1, toggling A leaves [B] and keeps O1; toggling B
     * then leaves [] and clears the order; toggling C from order O2 gives [B, C] with order O2.
     */
    fun toggleTicketSelection(ticketInfo: FanSaleTicketInfo) {
        val currentSelected = _internalState.value.selectedTicketIds
        if (currentSelected.contains(ticketInfo.ticketId)) {
            // Works on a copy so the list held by the current state is never mutated; remove drops
            // only the first occurrence.
            val mutableListSelectedTicket = currentSelected.toMutableList()
                .also { list -> list.remove(ticketInfo.ticketId) }
            _internalState.update { state ->
                state.copy(
                    selectedTicketIds = mutableListSelectedTicket,
                    selectedOrderNumber = if (mutableListSelectedTicket.isEmpty()) {
                        null
                    } else {
                        state.selectedOrderNumber
                    },
                )
            }
        } else {
            // Adding always replaces selectedOrderNumber with the new ticket's order, or null if
            // it has no pass, and this drives the eligibility checks in enrichTicketsWithInfo.
            currentSelected.toMutableList().apply {
                add(ticketInfo.ticketId)
            }.also { mutableListSelectedTicket ->
                _internalState.update { state ->
                    state.copy(
                        selectedTicketIds = mutableListSelectedTicket,
                        selectedOrderNumber = ticketInfo.passOrderId, // assumes all selected tickets belong to one order
                    )
                }
            }
        }
    }

    private fun initializeScreen() {
        trackingService.logScreen(screenName = TrackingScreenKey.FANSALE.screenName)
        viewModelScope.launch {
            // The result is null when there is no ticket id, the ticket is not found, or it has no
            // pass.
            val orderIdOfInitialTicket = initialSelectedTicketId?.let { ticketId ->
                val ticket = ticketService.getTicket(
                    tdlTicketId = ticketId,
                    tdlEventId = navArgs.tdlEventId,
                )
                return@let ticket?.pass?.orderId
            }
            initialOrderId = orderIdOfInitialTicket
            // Replaces any existing selection, leaving only the navigation-argument ticket, or
            // nothing.
            val selectedTicketId = initialSelectedTicketId?.let { listOf(it) } ?: emptyList()
            _internalState.update {
                it.copy(
                    selectedTicketIds = selectedTicketId,
                    selectedOrderNumber = initialOrderId,
                )
            }
        }
    }

    fun openFanSaleShopWithSelectedTickets() {
        trackingService.logEvent(
            eventName = TrackingEventKey.SELL_ON_FANSALE.eventName,
        )
        viewModelScope.launch {
            // Uses the last combined snapshot, so it only sees selection changes that have already
            // passed through uiState.
            val selectedTickets = uiState.value.selectedTickets
            Log.d(TAG, "--> selected tickets for fanSale :" + selectedTickets.toTypedArray().contentToString())
            val tickets = selectedTickets.map { it.ticketId }

            // A non-null URL becomes a one-shot event for the UI to open; a null URL is reported
            // through the navigation bus as a general error.
            prepareFanSaleLinkUseCase
                .call(tickets = tickets, tdlEventId = navArgs.tdlEventId)?.let { url ->
                    Log.d(TAG, "--> sendTicketToFansale url : $url")
                    _internalState.update { it.copy(onOpenFanSaleUrl = triggered(url)) }
                } ?: run {
                Log.e(TAG, "--> sendTicketToFansale : url is NULL")
                navigationEventBus.emit(
                    WalletDeepLinkEvent.Error(
                        errorWalletTranslatable = asTranslatable(
                            WalletTextRes.error_general_no_url_available,
                        ),
                    ),
                )
            }
        }.invokeOnCompletion {
            // invokeOnCompletion fires on normal completion, failure or cancellation, so isLoading
            // is cleared in every case.
            _internalState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Called by the UI when no app can open the URL; emits inside a coroutine because the bus's
     * emit is called from launch.
     */
    fun onNoBrowserForFanSaleUrlAvailable() {
        viewModelScope.launch {
            navigationEventBus.emit(
                WalletDeepLinkEvent.Error(
                    errorWalletTranslatable = asTranslatable(WalletTextRes.error_no_browser_available),
                ),
            )
        }
    }

    fun handleReturnFromFanSaleWebShop() {
        // MainScope is not tied to viewModelScope, so this refresh keeps running after the
        // ViewModel is cleared; the dialog close below is triggered without waiting for it.
        MainScope().launch(Dispatchers.IO) {
            liveEventLoadService.loadSingleLiveEventData(tdlEventId)
        }
        _internalState.update { it.copy(onCloseDialog = triggered) }
    }

    /**
     * Resetting each event to consumed stops the UI from acting on it again when it recomposes or
     * re-collects uiState.
     */
    fun onCloseDialogConsumed() {
        _internalState.update { it.copy(onCloseDialog = consumed) }
    }

    fun onOpenFanSaleUrlConsumed() {
        _internalState.update { it.copy(onOpenFanSaleUrl = consumed()) }
    }

    fun onShowOfferSummaryConsumed() {
        _internalState.update { it.copy(onShowOfferSummary = consumed()) }
    }

    /**
     * Defaults give an empty selection, no order, no pending events, not loading and no error;
     * this is the state before initializeScreen runs.
     */
    private data class InternalUIState(
        val selectedTicketIds: List<String> = emptyList(),
        val selectedOrderNumber: String? = null,
        val onCloseDialog: StateEvent = consumed,
        val onOpenFanSaleUrl: StateEventWithContent<String> = consumed(),
        val onShowOfferSummary: StateEventWithContent<FanSaleSummaryUi> = consumed(),
        val isLoading: Boolean = false,
        val sdkError: SDKException? = null,
    )

    // create a list of ticketSelectionInfo from enriched tickets and selected ticket ids.
    private fun enrichTicketsWithInfo(
        tickets: List<Ticket>,
        selectedTicketIds: List<String>,
        selectedOrderNumber: String?,
    ): List<FanSaleTicketSelectionInfo> {
        /**
         * Every ticket is included, selected or not. Eligibility is checked against the selected
         * order, or the ticket's own order when nothing is selected (empty string if it has no
         * pass). Example: with order O1 selected, a ticket of O2 is checked against O1.
         */
        return tickets.map { ticket ->
            FanSaleTicketSelectionInfo(
                ticketInfo = FanSaleTicketInfo(
                    ticketId = ticket.tdlTicketId,
                    passOrderId = ticket.pass?.orderId,
                    passId = ticket.pass?.id,
                    personalizationData = ticket.personalizationData,
                ),
                seatViewParams = SeatingInfo.fromPrintData(ticket.printData),
                isSelected = selectedTicketIds.contains(ticket.tdlTicketId),
                isEligibleForFanSale = fanSaleService.isTicketEligibleForFanSale(ticket, selectedOrderNumber ?: ticket.pass?.orderId.orEmpty()),
            )
        }
    }

    /**
     * Backed by the SavedStateHandle so the value survives process recreation; initializeScreen
     * overwrites it each time it runs.
     */
    private var initialOrderId: String?
        get() = savedStateHandle[INITIAL_ORDER_ID_KEY]
        set(value) {
            savedStateHandle[INITIAL_ORDER_ID_KEY] = value
        }

    /**
     * Example: orderId O1 with groups O2, O1 and null gives keys O1, O2, null. If orderId matches
     * no group, a (null, empty) entry comes first; a real null group later replaces its value but
     * keeps that first position.
     */
    private fun createSortedTicketGroupsByOrderId(
        orderId: String?,
        enrichedTicketsWithInfo: List<FanSaleTicketSelectionInfo>,
    ): Map<String?, List<FanSaleTicketSelectionInfo>> {
        val enrichedTicketsWithInfoGroupedByOrderId = enrichedTicketsWithInfo
            .groupBy { it.ticketInfo.passOrderId }
        val initialOrderGroup =
            enrichedTicketsWithInfoGroupedByOrderId.entries.firstOrNull { it.key == orderId }
        val otherGroups = enrichedTicketsWithInfoGroupedByOrderId.entries.filter { it.key != orderId }
        return listOf(initialOrderGroup).plus(otherGroups).associate { entry ->
            entry?.let { it.key to it.value } ?: Pair(null, emptyList())
        }
    }

    fun prepareOfferCreation() {
        viewModelScope.launch {
            // Clears any previous error before the call, so the UI never shows a stale error while
            // loading.
            _internalState.update { it.copy(isLoading = true, sdkError = null) }
            val result = fanSaleService.prepareOfferCreation(uiState.value.selectedPassIds, "")
            when (result) {
                is ServiceResult.Error -> _internalState.update {
                    it.copy(
                        isLoading = false,
                        sdkError = result.sdkException,
                    )
                }

                is ServiceResult.Success -> {
                    when (val resultObject = result.resultObject) {
                        is OfferCreationResult.PrepareResult.MissingUserData -> {}
                        is OfferCreationResult.PrepareResult.MissingPayoutData -> {}
                        is OfferCreationResult.PrepareResult.ShowSummary -> _internalState.update { state ->
                            val ticketInfoUi = buildTicketInfoUi()
                            val saleProceedsUi = buildSaleProceedsInfoUi(
                                summaryResult = resultObject,
                                ticketDetails = ticketInfoUi.ticketDetails,
                            )

                            state.copy(
                                onShowOfferSummary = triggered(
                                    FanSaleSummaryUi(
                                        ticketInfo = ticketInfoUi,
                                        saleProceedsInfo = saleProceedsUi,
                                    ),
                                ),
                                isLoading = false,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Formats the three summary amounts with the summary's currency, and formats the sale start
     * and end dates in the event's time zone and the UI language.
     */
    private fun buildSaleProceedsInfoUi(
        summaryResult: OfferCreationResult.PrepareResult.ShowSummary,
        ticketDetails: List<String>,
    ): SaleProceedsInfoUi {
        val summary = summaryResult.summary

        val currency = summary.currency

        val price = androidCurrencyFormatter.formatOrNull(summary.totalPrice, currency)
        val expenses = androidCurrencyFormatter.formatOrNull(summary.sellerFeeSum, currency)
        val proceeds = androidCurrencyFormatter.formatOrNull(summary.sellerCreditNoteSum, currency)

        // Only the start date is passed, with null as the end, so each call formats a single date.
        val dateStartFormatted =
            customEventDateFormatter.formatEventDate(
                summary.startDate,
                null,
                uiState.value.event?.timeZone?.id,
                null,
                null,
                true,
                true,
                localeProvider.uiLocale.language,
            )

        val dateEndFormatted =
            customEventDateFormatter.formatEventDate(
                summary.endDate,
                null,
                uiState.value.event?.timeZone?.id,
                null,
                null,
                true,
                true,
                localeProvider.uiLocale.language,
            )
        // payoutInfo is null when the summary has no payment reference.
        return SaleProceedsInfoUi(
            ticketDetails = ticketDetails,
            sellingPrice = price,
            serviceFee = expenses,
            creditNoteAmount = proceeds,
            payoutInfo = summary.paymentReference?.accountNumber,
            sellingStart = dateStartFormatted,
            sellingEnd = dateEndFormatted,
        )
    }

    /**
     * A null amount stays null instead of being formatted, so a missing amount reaches the UI as
     * null.
     */
    private fun AndroidCurrencyFormatter.formatOrNull(amount: Double?, currencySym: String): String? =
        if (amount != null) currencyLongOrShort(amount, currencySym) else null

    /**
     * Builds the summary's event header and one seat line per selected ticket from the current
     * uiState snapshot.
     */
    private fun buildTicketInfoUi(): TicketInfoUi {
        val currentUiState = uiState.value
        val eventName = currentUiState.event?.name
        val eventImageUrl = currentUiState.event?.defaultImageUrl
        val eventLocation = currentUiState.event?.venue?.name
        val dateStart = currentUiState.event?.startDate
        val dateEnd = currentUiState.event?.endDate

        val formattedDate =
            customEventDateFormatter.formatEventDate(
                dateStart,
                dateEnd,
                currentUiState.event?.timeZone?.id,
                null,
                null,
                true,
                true,
                localeProvider.uiLocale.language,
            )
        // Keeps the grouped map's order, so seat lines for the initial order's tickets come first.
        val allTicketsSelected =
            currentUiState.availableTickets.values.flatten().filter {
                currentUiState.selectedTickets.map { t -> t.ticketId }.contains(it.ticketInfo.ticketId)
            }
        val seatInfo = allTicketsSelected.map { it.seatViewParams }

        // Labels each non-blank field and joins them. Example: row 12, seat 5, blank entrance and
        // area give "<row label> 12 | <seat label> 5".
        fun SeatingInfo.getInfoString(): String = buildList {
            row?.takeIfNotBlank()?.let {
                add("${textResourceMapper.mapToText(WalletTextRes.seatinfo_row)} $it")
            }
            seat?.takeIfNotBlank()?.let {
                add("${textResourceMapper.mapToText(WalletTextRes.seatinfo_seat)} $it")
            }
            entrance?.takeIfNotBlank()?.let {
                add("${textResourceMapper.mapToText(WalletTextRes.seatinfo_entrance)} $it")
            }
            area?.takeIfNotBlank()?.let {
                add("${textResourceMapper.mapToText(WalletTextRes.seatinfo_area)} $it")
            }
        }.joinToString(" | ")
        // numberOfTickets counts selectedTickets, while ticketDetails comes from the tickets
        // matched in availableTickets.
        return TicketInfoUi(
            event = eventName,
            eventUrl = eventImageUrl,
            location = eventLocation,
            dateAndTime = formattedDate,
            numberOfTickets = currentUiState.selectedTickets.size,
            ticketDetails = seatInfo.map { it.getInfoString() },
        )
    }

    companion object {
        private const val TAG = "FanSaleViewModel"
        /**
         * Key under which initialOrderId is stored in the SavedStateHandle.
         */
        private const val INITIAL_ORDER_ID_KEY = "initial_order_id_key"
    }
}

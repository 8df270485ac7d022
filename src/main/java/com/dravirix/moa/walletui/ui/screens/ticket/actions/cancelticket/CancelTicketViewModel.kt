/*
 * Builds the ticket cancellation selection. Its UI state combines the local selection with the
 * event's tickets, the event and the UI locale. It groups tickets by order id and marks which may
 * be cancelled and which are chosen. The confirm action asks the use case for a shop URL and emits
 * it as a one-shot event, which the screen opens through showCancellationPage. Returning from the
 * shop reloads the event and triggers closing.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravirix.moa.android.core.api.locale.LocaleProvider
import com.dravirix.moa.wallet.api.cancellation.CancellationService
import com.dravirix.moa.wallet.api.liveevent.LiveEventLoadService
import com.dravirix.moa.wallet.api.liveevent.LiveEventService
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.ticket.TicketService
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.walletui.callback.AppCallbackService
import com.dravirix.moa.walletui.domain.usecases.ticketcancellation.PrepareCancelTicketUseCase
import com.dravirix.moa.walletui.events.NavigationEventBus
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.asTranslatable
import com.dravirix.moa.walletui.ui.common.i18n.TextResourceMapper
import com.dravirix.moa.walletui.ui.navigation.deeplink.WalletDeepLinkEvent
import com.dravirix.moa.walletui.ui.screens.subviews.seatview.SeatingInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket.models.CancelTicketInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket.models.CancelTicketSelectionInfo
import de.palm.composestateevents.StateEvent
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * availableTickets is keyed by order id, with null for tickets whose pass has no order. Both
 * events stay triggered until the screen consumes them.
 */
data class CancelTicketState(
    val event: LiveEvent? = null,
    val appLocale: Locale = Locale.getDefault(),
    val availableTickets: Map<String?, List<CancelTicketSelectionInfo>> = emptyMap(),
    val selectedTicketIds: List<String> = emptyList(),
    val isLoading: Boolean = false,
    val onCloseDialog: StateEvent = consumed,
    val onOpenCancelTicketUrl: StateEventWithContent<String> = consumed(),
)

/**
 * Choosing the tickets of an event to cancel, grouped by order: those whose pass allows it can be
 * chosen; the chosen ones go to the cancellation web shop, and coming back from it reloads the
 * event and closes the screen.
 */
class CancelTicketViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val prepareCancelTicketUseCase: PrepareCancelTicketUseCase,
    private val navigationEventBus: NavigationEventBus,
    private val cancellationService: CancellationService,
    ticketService: TicketService,
    private val liveEventLoadService: LiveEventLoadService,
    private val navArgs: CancelTicketNavArgs,
    private val appCallbackService: AppCallbackService,
    private val textResourceMapper: TextResourceMapper,
    liveEventService: LiveEventService,
    localeProvider: LocaleProvider,
) : ViewModel() {

    /**
     * A ticket id passed in the nav args starts preselected, before its selectability is known.
     */
    private val _internalState = MutableStateFlow(CancelTicketState(selectedTicketIds = listOfNotNull(navArgs.tdlTicketId)))

    /**
     * Recomputed whenever any of the four flows emits. isSelected comes from the local selection,
     * so toggling rebuilds the list without reloading tickets. Upstream collection stops 5 seconds
     * after the last subscriber leaves. The initial value is the bare local state, with no
     * tickets.
     */
    val uiState: StateFlow<CancelTicketState> = combine(
        _internalState,
        ticketService.watchTicketsForLiveEvent(navArgs.tdlEventId),
        liveEventService.watchLiveEvent(navArgs.tdlEventId),
        localeProvider.watchUiLocale(),
    ) { state, tickets, event, locale ->
        state.copy(
            event = event,
            appLocale = locale,
            availableTickets = tickets.map { ticket ->
                CancelTicketSelectionInfo(
                    ticketInfo = CancelTicketInfo(ticketId = ticket.tdlTicketId, orderId = ticket.pass?.orderId),
                    seatViewParams = SeatingInfo.fromPrintData(ticket.printData),
                    isSelectable = ticket.pass?.allowedActions?.contains(TicketCTA.REQUEST_CANCELLATION) == true,
                    isSelected = ticket.tdlTicketId in state.selectedTicketIds,
                )
            }.groupBy { it.ticketInfo.orderId },
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), _internalState.value)

    fun toggleTicketSelection(ticketInfo: CancelTicketInfo) = _internalState.update { state ->
        val selected = state.selectedTicketIds
        // Reads the combined state, so nothing counts as selectable before tickets arrive. The
        // match compares ticket id and order id together.
        val selectable = uiState.value.availableTickets.values.flatten().any { it.ticketInfo == ticketInfo && it.isSelectable }
        state.copy(
            selectedTicketIds = when {
                // Removing a chosen id always works. For example, a preselected id from the nav
                // args can be deselected even if its pass forbids cancellation. Adding needs a
                // selectable ticket; otherwise the selection stays unchanged.
                ticketInfo.ticketId in selected -> selected - ticketInfo.ticketId
                selectable -> selected + ticketInfo.ticketId
                else -> selected
            },
        )
    }

    fun openCancelTicketShopWithSelectedTickets() {
        // The loading flag is cleared in invokeOnCompletion, so it drops after a URL, a missing
        // URL, an exception or a cancellation alike.
        _internalState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val url = prepareCancelTicketUseCase.call(tickets = _internalState.value.selectedTicketIds, tdlEventId = navArgs.tdlEventId)
            if (url != null) {
                _internalState.update { it.copy(onOpenCancelTicketUrl = triggered(url)) }
            } else {
                // A missing URL becomes a general error on the navigation bus rather than a state
                // change, so the screen stays open.
                navigationEventBus.emit(WalletDeepLinkEvent.Error(asTranslatable(WalletTextRes.error_general_no_url_available)))
            }
        }.invokeOnCompletion { _internalState.update { it.copy(isLoading = false) } }
    }

    /** Opens the cancellation web shop in the browser; the screen learns through [launcher] when the user is back. */
    fun showCancellationPage(context: Context, url: String, launcher: ActivityResultLauncher<Intent>) {
        try {
            // Launching through the result launcher lets the screen receive a callback when the
            // browser activity returns.
            launcher.launch(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // When no app can handle the URL, the user gets a no-browser error through the
            // navigation bus. The loading flag was already cleared when the URL was emitted.
            viewModelScope.launch { navigationEventBus.emit(WalletDeepLinkEvent.Error(asTranslatable(WalletTextRes.error_no_browser_available))) }
        }
    }

    fun handleReturnFromCancelTicketWebShop() {
        // The reload runs in viewModelScope and is not awaited. The close event is triggered at
        // once, and a reload still running is cancelled when the view model is cleared.
        viewModelScope.launch { liveEventLoadService.loadSingleLiveEventData(navArgs.tdlEventId) }
        _internalState.update { it.copy(onCloseDialog = triggered) }
    }

    /**
     * Resetting each event to consumed keeps it from firing again when the screen recomposes.
     */
    fun onCloseDialogConsumed() = _internalState.update { it.copy(onCloseDialog = consumed) }

    fun onOpenCancelTicketUrlConsumed() = _internalState.update { it.copy(onOpenCancelTicketUrl = consumed()) }
}

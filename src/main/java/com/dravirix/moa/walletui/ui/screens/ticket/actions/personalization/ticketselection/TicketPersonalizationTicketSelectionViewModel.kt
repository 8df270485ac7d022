/*
 * Holds the state of the step that picks a ticket to re-personalize. It combines the service's
 * live ticket list for the event with the chosen ticket id, which starts from the navigation
 * argument and changes only through selectTicket. Each new list or new choice emits a fresh state.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketselection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravirix.moa.wallet.WalletSDKFactory
import com.dravirix.moa.wallet.api.ticket.TicketService
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.ramcosta.composedestinations.generated.destinations.DetailPanePersonalizationTicketSelectionScreenDestination
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * selectedTicketId is not checked against tickets, so it can name a ticket that the filter or the
 * cap removed.
 */
data class TicketPersonalizationTicketSelectionState(
    val tickets: List<Ticket> = emptyList(),
    val selectedTicketId: String? = null,
)

/** Choosing which of the event's tickets to personalize anew: those whose pass allows it. */
class TicketPersonalizationTicketSelectionViewModel(
    savedStateHandle: SavedStateHandle,
    ticketService: TicketService = WalletSDKFactory.ticketService(),
) : ViewModel() {

    val navArgs = DetailPanePersonalizationTicketSelectionScreenDestination.argsFrom(savedStateHandle)
    private val selectedTicketId = MutableStateFlow<String?>(navArgs.tdlTicketId)

    /**
     * Eagerly starts collecting as soon as the view model is built. Until both flows have emitted,
     * the state has no tickets but already carries the navigation's ticket id. Example: with
     * maxAmount 2 and four tickets of which three allow re-personalization, the first two of those
     * three are kept, in the service's order.
     */
    val uiState: StateFlow<TicketPersonalizationTicketSelectionState> = combine(
        ticketService.watchTicketsForLiveEvent(navArgs.tdlEventId),
        selectedTicketId,
    ) { tickets, selected ->
        TicketPersonalizationTicketSelectionState(
            tickets = tickets.filter { it.pass?.allowedActions?.contains(TicketCTA.RE_PERSONALIZATION) == true }.take(navArgs.maxAmount),
            selectedTicketId = selected,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, TicketPersonalizationTicketSelectionState(selectedTicketId = navArgs.tdlTicketId))

    fun selectTicket(tdlTicketId: String) {
        selectedTicketId.value = tdlTicketId
    }
}

/*
 * Drives the forward-ticket screen through the INTRO step, where the action button looks up the
 * ticket's pass and requests its share data, and the SUCCESS step, which is set once the UI
 * reports back from the share sheet. The share data and the close request reach the UI as one-shot
 * state events, and the UI must mark each one consumed after handling it. A failed request keeps
 * the intro texts but adds the error and an OK button; after that the next tap closes the screen,
 * just as it does after sharing.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.forward

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravirix.moa.addon.api.tracking.TrackingService
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.error.GeneralError
import com.dravirix.moa.wallet.api.ticket.TicketService
import com.dravirix.moa.walletui.domain.usecases.ticket.GetTicketShareDataUseCase
import com.dravirix.moa.walletui.domain.usecases.ticket.TicketShareData
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.screens.ticket.actions.models.TicketActionStateDescription
import com.ramcosta.composedestinations.generated.destinations.RootForwardTicketScreenDestination
import de.palm.composestateevents.StateEvent
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * isLoading covers the pass lookup and the share-data request. Both events start consumed, so
 * nothing fires until a step triggers them.
 */
data class ForwardTicketState(
    val isLoading: Boolean = false,
    val ticketActionStateDescription: TicketActionStateDescription = TicketActionStateDescription(),
    val onShareTicket: StateEventWithContent<TicketShareData> = consumed(),
    val onCloseScreen: StateEvent = consumed,
)

/**
 * Forwarding a ticket: the intro, then the claim link is issued and the share sheet opens; once
 * the user comes back from it, the success step.
 */
class ForwardTicketViewModel(
    savedStateHandle: SavedStateHandle,
    private val trackingService: TrackingService,
    private val ticketService: TicketService,
    private val getTicketShareDataUseCase: GetTicketShareDataUseCase,
) : ViewModel() {

    private val navArgs = RootForwardTicketScreenDestination.argsFrom(savedStateHandle)
    /**
     * Set only by handleTicketShared. Once it is true, the action button closes the screen instead
     * of requesting share data again.
     */
    private var shared = false

    /**
     * Starts on the intro step rather than on the empty default description.
     */
    private val _uiState = MutableStateFlow(ForwardTicketState(ticketActionStateDescription = INTRO))
    val uiState: StateFlow<ForwardTicketState> = _uiState.asStateFlow()

    fun executeNextTicketAction() {
        // Closing takes priority in two cases: after the user has come back from sharing, or after
        // a failed request has left an error on the intro step.
        if (shared || _uiState.value.ticketActionStateDescription.sdkError != null) {
            _uiState.update { it.copy(onCloseScreen = triggered) }
            return
        }
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // A missing ticket, pass or pass id all yield a null passId, which becomes an Unknown
            // error naming the ticket id, so every failure takes the same error path.
            val passId = ticketService.getTicket(navArgs.tdlTicketId, navArgs.tdlEventId)?.pass?.id
            val result = passId?.let { getTicketShareDataUseCase.call(navArgs.tdlEventId, it) }
                ?: ServiceResult.Error(GeneralError.Unknown(debugMessage = "no pass for ticket ${navArgs.tdlTicketId}"))
            _uiState.update {
                // Success hands the share data to the UI as a triggered event and leaves the step
                // at INTRO until handleTicketShared is called. An error rebuilds INTRO with the
                // error and an OK button.
                when (result) {
                    is ServiceResult.Success -> it.copy(isLoading = false, onShareTicket = triggered(result.resultObject))
                    is ServiceResult.Error -> it.copy(
                        isLoading = false,
                        ticketActionStateDescription = INTRO.copy(sdkError = result.sdkException, actionButton = WalletTextRes.button_ok),
                    )
                }
            }
        }
    }

    /** The user is back from the share sheet; the claim link has been issued either way. */
    fun handleTicketShared() {
        // Set before the step changes, so the next tap on the action button closes the screen.
        shared = true
        _uiState.update { it.copy(ticketActionStateDescription = SUCCESS) }
    }

    /**
     * The UI calls these after acting on an event, resetting it to consumed so that it fires only
     * once.
     */
    fun onShareTicketConsumed() = _uiState.update { it.copy(onShareTicket = consumed()) }

    fun onCloseScreenConsumed() = _uiState.update { it.copy(onCloseScreen = consumed) }

    private companion object {
        val INTRO = TicketActionStateDescription(
            headline = WalletTextRes.pass_transfer_start_intro_headline,
            description = WalletTextRes.pass_transfer_start_intro_description,
            highlightedDescription = WalletTextRes.pass_transfer_start_intro_highlighted_description,
            bulletPoints = listOf(
                WalletTextRes.pass_transfer_start_intro_bullet_point_1,
                WalletTextRes.pass_transfer_start_intro_bullet_point_2,
                WalletTextRes.pass_transfer_start_intro_bullet_point_3,
            ),
            iconEnum = IconResourceEnum.CIRCLE_TICKET_FORWARD,
            actionButton = WalletTextRes.pass_transfer_start_intro_action_button,
        )
        val SUCCESS = TicketActionStateDescription(
            headline = WalletTextRes.pass_transfer_start_success_headline,
            description = WalletTextRes.pass_transfer_start_success_description,
            subtitle = WalletTextRes.pass_transfer_start_success_subtitle,
            subDescription = WalletTextRes.pass_transfer_start_success_subdescription,
            iconEnum = IconResourceEnum.CIRCLE_CHECK_MARK,
            actionButton = WalletTextRes.button_ok,
        )
    }
}

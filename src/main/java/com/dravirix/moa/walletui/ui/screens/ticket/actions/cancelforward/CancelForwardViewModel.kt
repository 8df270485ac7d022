/*
 * Drives the screen that takes back a forwarded ticket. The state starts at the INFO description.
 * executeTicketActionByCurrentState runs the invalidation from INFO and, from any other
 * description, triggers the close event. The ticket named by the nav args gives the pass and its
 * claim id, and the pass service invalidates the claim. The result selects SUCCESS, or INFO
 * carrying the error and an OK button.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelforward

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravirix.moa.addon.api.tracking.TrackingService
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.error.GeneralError
import com.dravirix.moa.wallet.api.pass.PassService
import com.dravirix.moa.wallet.api.ticket.TicketService
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.screens.ticket.actions.models.TicketActionStateDescription
import com.ramcosta.composedestinations.generated.destinations.RootCancelForwardTicketScreenDestination
import de.palm.composestateevents.StateEvent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * isLoading covers the service calls. onCloseScreen is a one-shot event that stays triggered until
 * the screen calls onCloseScreenConsumed.
 */
data class CancelForwardState(
    val isLoading: Boolean = false,
    val ticketActionStateDescription: TicketActionStateDescription = TicketActionStateDescription(),
    val onCloseScreen: StateEvent = consumed,
)

/**
 * Taking back a forwarded ticket: the information step, then the pass's claim link is invalidated
 * and the success or the error step follows, which closes the screen.
 */
class CancelForwardViewModel(
    savedStateHandle: SavedStateHandle,
    private val trackingService: TrackingService,
    private val ticketService: TicketService,
    private val passService: PassService,
) : ViewModel() {

    /**
     * Reads the ticket and event ids that the navigation destination stored in the saved state.
     */
    private val navArgs = RootCancelForwardTicketScreenDestination.argsFrom(savedStateHandle)

    private val _uiState = MutableStateFlow(CancelForwardState(ticketActionStateDescription = INFO))
    val uiState: StateFlow<CancelForwardState> = _uiState.asStateFlow()

    fun executeTicketActionByCurrentState() {
        // Compares whole descriptions by value. After success or an error the description differs
        // from INFO, because the error copy adds sdkError and changes the buttons. The same action
        // button then closes the screen instead of requesting again.
        if (_uiState.value.ticketActionStateDescription != INFO) {
            _uiState.update { it.copy(onCloseScreen = triggered) }
            return
        }
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // A missing ticket, pass or claim id ends as an Error result built here, so the UI
            // takes the same path as a failed request.
            val pass = ticketService.getTicket(navArgs.tdlTicketId, navArgs.tdlEventId)?.pass
            val claimId = pass?.claimId
            val result = if (claimId != null) passService.requestClaimInvalidationForPass(claimId, pass.id)
            else ServiceResult.Error(GeneralError.Unknown(debugMessage = "no claim for ticket ${navArgs.tdlTicketId}"))
            // isLoading is reset on both outcomes. An error keeps the INFO texts, drops the cancel
            // button and turns the action button into OK.
            _uiState.update {
                it.copy(
                    isLoading = false,
                    ticketActionStateDescription = when (result) {
                        is ServiceResult.Success -> SUCCESS
                        is ServiceResult.Error -> INFO.copy(sdkError = result.sdkException, cancelButton = null, actionButton = WalletTextRes.button_ok)
                    },
                )
            }
        }
    }

    fun onCloseScreenConsumed() = _uiState.update { it.copy(onCloseScreen = consumed) }

    private companion object {
        /**
         * Besides holding the texts, INFO is the marker the first check compares against. Changing
         * it changes which tap starts the request.
         */
        val INFO = TicketActionStateDescription(
            headline = WalletTextRes.pass_transfer_reset_headline,
            description = WalletTextRes.pass_transfer_reset_description,
            highlightedDescription = WalletTextRes.pass_transfer_reset_highlighted_description,
            bulletPoints = listOf(
                WalletTextRes.pass_transfer_reset_bullet_point_1,
                WalletTextRes.pass_transfer_reset_bullet_point_2,
                WalletTextRes.pass_transfer_reset_bullet_point_3,
            ),
            iconEnum = IconResourceEnum.CIRCLE_EXCLAMATION_MARK,
            cancelButton = WalletTextRes.pass_transfer_reset_cancel_button,
            actionButton = WalletTextRes.pass_transfer_reset_button,
        )
        val SUCCESS = TicketActionStateDescription(
            headline = WalletTextRes.pass_transfer_reset_success_headline,
            description = WalletTextRes.pass_transfer_reset_success_description,
            subtitle = WalletTextRes.pass_transfer_reset_success_subtitle,
            subDescription = WalletTextRes.pass_transfer_reset_success_subdescription,
            iconEnum = IconResourceEnum.CIRCLE_CHECK_MARK,
            actionButton = WalletTextRes.button_ok,
        )
    }
}

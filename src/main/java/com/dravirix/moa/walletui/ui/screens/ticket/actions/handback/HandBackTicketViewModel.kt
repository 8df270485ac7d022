/*
 * Runs the hand-back screen as a sequence keyed by which constant description is current: INTRO,
 * then CONFIRM, then SUCCESS or an error variant of CONFIRM. Each tap of the action button moves
 * one step forward. On CONFIRM it looks up the ticket's pass and asks the pass service to hand it
 * back to its issuer, with a loading flag set while the request runs. Any step past CONFIRM closes
 * the screen through a one-shot event, which the UI must mark consumed.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.handback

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
import de.palm.composestateevents.StateEvent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * isLoading is true only while the hand-back request runs, and onCloseScreen starts consumed.
 */
data class HandBackTicketState(
    val isLoading: Boolean = false,
    val ticketActionStateDescription: TicketActionStateDescription = TicketActionStateDescription(),
    val onCloseScreen: StateEvent = consumed,
)

/**
 * Handing a received ticket back to its purchaser: the intro, the confirmation, then the request
 * and its success or error step, which closes the screen.
 */
class HandBackTicketViewModel(
    private val navigationArgs: HandBackTicketNavArgs,
    private val trackingService: TrackingService,
    private val passService: PassService,
    private val ticketService: TicketService,
) : ViewModel() {

    private val _uiState = MutableStateFlow(HandBackTicketState(ticketActionStateDescription = INTRO))
    val uiState: StateFlow<HandBackTicketState> = _uiState.asStateFlow()

    fun executeNextTicketAction() {
        // The step is chosen by data-class equality with the constants. The error state is CONFIRM
        // with an added error, no cancel button and a different action button, so it equals
        // neither constant and falls to the closing branch; SUCCESS falls there too.
        when (_uiState.value.ticketActionStateDescription) {
            INTRO -> _uiState.update { it.copy(ticketActionStateDescription = CONFIRM) }
            CONFIRM -> handBack()
            else -> _uiState.update { it.copy(onCloseScreen = triggered) }
        }
    }

    private fun handBack() {
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // No ticket, no pass or no pass id gives a null passId, which is turned into an
            // Unknown error naming the ticket id instead of calling the pass service.
            val passId = ticketService.getTicket(navigationArgs.tdlTicketId, navigationArgs.tdlEventId)?.pass?.id
            val result = passId?.let { passService.requestPassHandbackToIssuer(it) }
                ?: ServiceResult.Error(GeneralError.Unknown(debugMessage = "no pass for ticket ${navigationArgs.tdlTicketId}"))
            // Both outcomes clear isLoading. On error the confirm texts stay, the cancel button is
            // removed and the action button becomes OK, so the next tap only closes the screen.
            _uiState.update {
                it.copy(
                    isLoading = false,
                    ticketActionStateDescription = when (result) {
                        is ServiceResult.Success -> SUCCESS
                        is ServiceResult.Error -> CONFIRM.copy(sdkError = result.sdkException, cancelButton = null, actionButton = WalletTextRes.button_ok)
                    },
                )
            }
        }
    }

    /**
     * Called by the UI after it closes the screen, so the event does not fire again.
     */
    fun onCloseScreenConsumed() = _uiState.update { it.copy(onCloseScreen = consumed) }

    private companion object {
        /**
         * INTRO and CONFIRM both carry a cancel button, while SUCCESS has only an OK action
         * button.
         */
        val INTRO = TicketActionStateDescription(
            headline = WalletTextRes.pass_handback_intro_headline,
            description = WalletTextRes.pass_handback_intro_description,
            highlightedDescription = WalletTextRes.pass_handback_intro_highlighted_description,
            bulletPoints = listOf(
                WalletTextRes.pass_handback_intro_bullet_point_1,
                WalletTextRes.pass_handback_intro_bullet_point_2,
                WalletTextRes.pass_handback_intro_bullet_point_3,
            ),
            iconEnum = IconResourceEnum.HAND_BACK_HOLDE,
            cancelButton = WalletTextRes.button_cancel,
            actionButton = WalletTextRes.pass_handback_intro_action_button,
        )
        val CONFIRM = TicketActionStateDescription(
            headline = WalletTextRes.pass_handback_headline,
            description = WalletTextRes.pass_handback_description,
            iconEnum = IconResourceEnum.CIRCLE_EXCLAMATION_MARK,
            cancelButton = WalletTextRes.button_cancel,
            actionButton = WalletTextRes.pass_handback_button,
        )
        val SUCCESS = TicketActionStateDescription(
            headline = WalletTextRes.pass_handback_success_headline,
            description = WalletTextRes.pass_handback_success_description,
            subtitle = WalletTextRes.pass_handback_success_subtitle,
            subDescription = WalletTextRes.pass_handback_success_subdescription,
            iconEnum = IconResourceEnum.CIRCLE_CHECK_MARK,
            actionButton = WalletTextRes.button_ok,
        )
    }
}

/*
 * Reads the ticket named by the navigation args, seeds the form controller with its
 * personalization data and moves to RePersonalize. The action button then validates the form and
 * requests a web repersonalization URL for a copy of the ticket that carries the entered data.
 * That request ends in one of three ways: Error; Finished, after app navigation, for externally
 * repersonalized passes; or Checkout, with an open-checkout event. The form shown always comes
 * from the controller.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravirix.moa.addon.api.tracking.TrackingService
import com.dravirix.moa.android.core.api.navigation.Coordinator
import com.dravirix.moa.android.core.api.navigation.NavigationEvent
import com.dravirix.moa.core.api.common.OptionalServiceResult
import com.dravirix.moa.wallet.api.ticket.TicketService
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.walletui.common.extractSDKExceptionMessage
import com.dravirix.moa.walletui.common.takeIfNotBlank
import com.dravirix.moa.walletui.domain.WalletUIConfigProvider
import com.dravirix.moa.walletui.domain.usecases.personalization.PersonalizationFormFieldController
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.asTranslatable
import com.dravirix.moa.walletui.ui.common.i18n.TextResourceMapper
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Personalizing a ticket anew: the new holder's data is entered and checked, then a cart holding
 * the ticket with that data is created for the fee and its web checkout opens (through the app's
 * navigation when the pass is personalized outside the wallet). Back from it, the step is done.
 */
class TicketPersonalizationViewModel(
    private val navigationArgs: TicketPersonalizationScreenNavArgs,
    private val trackingService: TrackingService,
    private val ticketService: TicketService,
    private val personalizationFormFieldController: PersonalizationFormFieldController,
    private val textResourceMapper: TextResourceMapper,
    private val walletUIConfigProvider: WalletUIConfigProvider,
    private val coordinator: Coordinator,
) : ViewModel() {

    private val _uiState = MutableStateFlow(TicketPersonalizationState())
    /**
     * Cached by init for startCheckout, and stays null if the lookup finds nothing.
     */
    private var ticket: Ticket? = null

    /**
     * Every emission replaces formState with the controller's form, so the UI never sees the form
     * field held in _uiState. Eagerly keeps this merge running from the moment the view model is
     * created.
     */
    val uiState: StateFlow<TicketPersonalizationState> =
        combine(_uiState, personalizationFormFieldController.formState) { state, form -> state.copy(formState = form) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, _uiState.value)

    /**
     * Must run once before the action button can do anything: until it finishes, progress stays
     * Loading and taps are ignored.
     */
    fun init() {
        viewModelScope.launch {
            val ticket = ticketService.getTicket(navigationArgs.tdlTicketId, navigationArgs.tdlEventId).also { ticket = it }
            // The ticket's own personalization data is used first, and the pass's data only when
            // the ticket has none.
            personalizationFormFieldController.initialize(ticket?.personalizationData ?: ticket?.pass?.personalizationData)
            // Progress moves to RePersonalize even when no ticket was found. In that case
            // startCheckout returns at once and the step does not change.
            _uiState.update { it.copy(progress = PersonalizationProgress.RePersonalize, ticketSeatingInfo = ticket?.seatingInfo()) }
        }
    }

    fun processNextPersonalizationAction() {
        when (_uiState.value.progress) {
            // An invalid form leaves the step unchanged. From Checkout, the button asks for a
            // fresh URL and opens the checkout again.
            PersonalizationProgress.RePersonalize -> if (personalizationFormFieldController.validateAll()) startCheckout()
            PersonalizationProgress.Checkout -> startCheckout()
            PersonalizationProgress.Loading -> Unit
            PersonalizationProgress.Finished, is PersonalizationProgress.Error -> _uiState.update { it.copy(onClosePersonalization = triggered) }
        }
    }

    private fun startCheckout() {
        // Read before switching to Loading, so a missing ticket never leaves the screen stuck in
        // the loading state.
        val ticket = ticket ?: return
        _uiState.update { it.copy(progress = PersonalizationProgress.Loading) }
        viewModelScope.launch {
            val result = ticketService.getWebRepersonalisationUrl(ticket.copy(personalizationData = personalizationFormFieldController.personalizationData()))
            val checkoutUrl = (result as? OptionalServiceResult.Success)?.resultObject
            when {
                checkoutUrl == null -> _uiState.update {
                    // A success without a URL carries no error, so it falls back to the
                    // unknown-error text; an error whose message yields nothing falls back the
                    // same way.
                    val error = (result as? OptionalServiceResult.Error)?.walletSDKError?.extractSDKExceptionMessage()?.asTranslatable()
                    it.copy(progress = PersonalizationProgress.Error(error ?: WalletTextRes.error_unknown.asTranslatable()))
                }
                // Externally repersonalized passes leave through the app's navigation with the URL
                // and finish at once, without an in-screen checkout.
                ticket.pass?.useExternalRepersonalization == true -> {
                    coordinator.navigate(NavigationEvent.InternalLink(checkoutUrl))
                    _uiState.update { it.copy(progress = PersonalizationProgress.Finished) }
                }
                else -> _uiState.update {
                    // The title is mapped to text here, so the checkout event carries a ready-made
                    // string.
                    it.copy(
                        progress = PersonalizationProgress.Checkout,
                        onOpenWebCheckout = triggered(CheckoutData(checkoutUrl, textResourceMapper.mapToText(WalletTextRes.pass_reperso_checkout_title))),
                    )
                }
            }
        }
    }

    /** Back from the web checkout: the personalization is with the shop now. */
    fun onWebCheckoutFinished() = _uiState.update { it.copy(progress = PersonalizationProgress.Finished) }

    fun onClosePersonalizationConsumed() = _uiState.update { it.copy(onClosePersonalization = consumed) }

    fun onOpenWebCheckoutConsumed() = _uiState.update { it.copy(onOpenWebCheckout = consumed()) }

    /**
     * Builds a labelled seat line joined with bars: area A, row 5 and seat 12 give "area label A |
     * row label 5 | seat label 12". Each part, and the joined line, passes through takeIfNotBlank,
     * and a ticket with no print data gives null.
     */
    private fun Ticket.seatingInfo(): String? = printData?.let { seat ->
        listOfNotNull(
            seat.area?.takeIfNotBlank()?.let { "${textResourceMapper.mapToText(WalletTextRes.seatinfo_area)} $it" },
            seat.row?.takeIfNotBlank()?.let { "${textResourceMapper.mapToText(WalletTextRes.seatinfo_row)} $it" },
            seat.seat?.takeIfNotBlank()?.let { "${textResourceMapper.mapToText(WalletTextRes.seatinfo_seat)} $it" },
        ).joinToString(" | ").takeIfNotBlank()
    }
}

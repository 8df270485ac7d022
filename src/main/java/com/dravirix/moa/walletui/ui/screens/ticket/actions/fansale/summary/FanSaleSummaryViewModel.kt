/*
 * Runs the offer summary screen by keeping one immutable OfferSummaryUiState in a MutableStateFlow
 * and exposing it read-only as state. completeOfferCreation sends the pass ids to the fan sale
 * service on viewModelScope and folds the outcome into that state. A completed offer fires a
 * one-shot published event that carries the ticket info. The UI must then call
 * onShowOfferSummaryConsumed so the event is not handled again.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.wallet.api.fansale.FanSaleService
import com.dravirix.moa.wallet.api.fansale.models.OfferCreationResult
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.FanSalePublishedUi
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.TicketInfoUi

import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FanSaleSummaryViewModel internal constructor(private val fanSaleService: FanSaleService) :
    ViewModel() {

    /**
     * Only this class writes the state, and every change goes through update, which applies each
     * copy against the latest value.
     */
    private val _internalState = MutableStateFlow(OfferSummaryUiState())

    val state = _internalState.asStateFlow()


    /**
     * Complete the offer creation process
     *
     * @param passIds        A list of passIds of the passes that will be published to FanSale api
     * @param ticketInfoUi   A UI data that is passed on to the published event
     */

    fun completeOfferCreation(passIds: List<String>, ticketInfoUi: TicketInfoUi) {
        viewModelScope.launch {
            // Loading starts and any earlier error is cleared before the request, so a retry stops
            // showing the previous failure.
            _internalState.update {
                it.copy(
                    isLoading = true,
                    onOfferPublished = it.onOfferPublished,
                    sdkError = null
                )
            }
            val response = fanSaleService.completeOfferCreation(passIds)
            when (response) {
                is ServiceResult.Error -> {
                    _internalState.update {
                        // On failure, only loading ends and the exception is kept for display,
                        // while the pending event stays as it was.
                        it.copy(isLoading = false, sdkError = response.sdkException)
                    }
                }

                is ServiceResult.Success -> {
                    val resultObject = response.resultObject
                    if (resultObject is OfferCreationResult.CompleteResult.Success) {
                        _internalState.update {
                            it.copy(
                                isLoading = false,
                                onOfferPublished = triggered(
                                    FanSalePublishedUi(ticketInfoUi)
                                )
                            )
                        }
                    } else {
                        // A success response whose result is not CompleteResult.Success ends
                        // loading with neither an error nor an event, so the screen simply returns
                        // to idle.
                        _internalState.update { it.copy(isLoading = false) }
                    }
                }
            }
        }
    }

    fun onShowOfferSummaryConsumed() {
        _internalState.update { it.copy(onOfferPublished = consumed()) }
    }

    data class OfferSummaryUiState(
        val isLoading: Boolean = false,
        val onOfferPublished: StateEventWithContent<FanSalePublishedUi> = consumed(),
        val sdkError: SDKException? = null,
    )
}

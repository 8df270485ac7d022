/*
 * Turns a request to open the souvenir ticket into a one-shot URL event in the exposed state flow,
 * which onOpenSouvenirTicketConsumed resets. It also passes missing-browser reports to a use case.
 */
package com.dravirix.moa.walletui.ui.screens.p24only.souvenirticket

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dravirix.moa.walletui.domain.usecases.error.EmitNoBrowserErrorUseCase
import com.dravirix.moa.walletui.ui.utils.Log
import com.dravirix.moa.walletui.utilp24only.P24InfoProvider

import de.palm.composestateevents.triggered
import de.palm.composestateevents.consumed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SouvenirTicketViewModel(private val emitNoBrowserErrorUseCase: EmitNoBrowserErrorUseCase) : ViewModel() {
    /**
     * The tag is the name of the method enclosing an anonymous object, or the text "null" when
     * there is none.
     */
    private val tag = object {}.javaClass.enclosingMethod?.name ?: "null"

    private val _souvenirTicketState = MutableStateFlow(SouvenirTicketState())
    internal val souvenirTicketState: StateFlow<SouvenirTicketState> = _souvenirTicketState.asStateFlow()

    fun openSouvenirTicket() {
        viewModelScope.launch {
            val url = P24InfoProvider.prepareSouvenirTicketUrl(false)
            // A null URL leaves the state unchanged, so no open event fires and only an error is
            // logged.
            if (url != null) {
                _souvenirTicketState.update {
                    // triggered(url) keeps the event pending until onOpenSouvenirTicketConsumed
                    // sets it back to consumed.
                    it.copy(onOpenSouvenirTicketState = triggered(url))
                }
            } else {
                Log.e(tag, "openSouvenirTicket url is null")
            }
        }
    }

    fun onOpenSouvenirTicketConsumed() {
        _souvenirTicketState.update {
            it.copy(onOpenSouvenirTicketState = consumed())
        }
    }

    fun onNoBrowserAvailable() {
        viewModelScope.launch {
            emitNoBrowserErrorUseCase.call()
        }
    }
}

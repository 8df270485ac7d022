/*
 * Builds the menu screen's state by merging flags held here with live login state and customer
 * info, and publishes the result as a StateFlow. UI actions come in through the public methods:
 * some change the local flags, and others start coroutines on use cases or the debug service.
 * Opening the account link is a one-shot event. The UI gets it from the state and must report it
 * back as consumed.
 */
package com.dravirix.moa.walletui.ui.screens.overview.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dravirix.moa.addon.api.tracking.TrackingService
import com.dravirix.moa.android.core.api.common.combine
import com.dravirix.moa.core.api.analytics.TrackingScreenKey
import com.dravirix.moa.wallet.api.debug.DebugService
import com.dravirix.moa.walletui.domain.usecases.account.BuildAccountURLUseCase
import com.dravirix.moa.walletui.domain.usecases.auth.WatchLoginStateUseCase
import com.dravirix.moa.walletui.domain.usecases.customerinfo.WatchCustomerInfoUseCase
import com.dravirix.moa.walletui.domain.usecases.error.EmitNoBrowserErrorUseCase
import com.dravirix.moa.android.core.api.common.stateInLifecycleAware

import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class MenuScreenViewModel(
    private val buildAccountURLUseCase: BuildAccountURLUseCase,
    private val emitNoBrowserErrorUseCase: EmitNoBrowserErrorUseCase,
    watchLoginStateUseCase: WatchLoginStateUseCase,
    watchCustomerInfoUseCase: WatchCustomerInfoUseCase,
    private val trackingService: TrackingService,
    private val debugService: DebugService,
) : ViewModel() {

    /**
     * Holds only values this ViewModel sets; its loginState and customerInfo fields are replaced
     * on every merged emission, so writing them here has no effect.
     */
    private val _uiState = MutableStateFlow(value = MenuScreenState())
    /**
     * Until the first merged value arrives, collectors see a default MenuScreenState.
     */
    internal val uiState: StateFlow<MenuScreenState> = combine(
        _uiState.asStateFlow(),
        watchLoginStateUseCase.call(),
        watchCustomerInfoUseCase.call(),
    ) { screenState, loginState, customerInfo ->
        screenState.copy(
            loginState = loginState,
            customerInfo = customerInfo,
        )
    }
        .flowOn(Dispatchers.Default)
        .stateInLifecycleAware(
            scope = viewModelScope,
            initialValue = MenuScreenState(),
        )

    /**
     * Each call logs one more screen view.
     */
    fun init() {
        trackingService.logScreen(TrackingScreenKey.MENU.screenName)
    }

    fun onOpenExternalAccountOverviewInvoked() {
        viewModelScope.launch {
            // A null URL sets no event, so the tap does nothing visible.
            buildAccountURLUseCase.call()?.also { url ->
                _uiState.updateAndGet { state ->
                    state.copy(onOpenExternalAccountLink = triggered(url))
                }
            }
        }
    }

    /**
     * Resets the event so that a later state does not deliver the same URL again.
     */
    fun onOpenExternalAccountLinkConsumed() {
        _uiState.updateAndGet { state ->
            state.copy(onOpenExternalAccountLink = consumed())
        }
    }

    fun onNoBrowserAvailable() {
        viewModelScope.launch {
            // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
            emitNoBrowserErrorUseCase.call()
        }
    }

    fun showDebugDialog() {
        _uiState.updateAndGet { state ->
            state.copy(showDebugDialog = true)
        }
    }

    fun hideDebugDialog() {
        _uiState.updateAndGet { state ->
            state.copy(showDebugDialog = false)
        }
    }

    fun deleteLocalPasses() {
        viewModelScope.launch {
            // The outcome is not written to the screen state.
            debugService.deleteLocalPassList()
        }
    }

    fun forceTicketRefresh() {
        viewModelScope.launch {
            debugService.forceTicketRefresh()
        }
    }
}

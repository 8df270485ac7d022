package com.dravirix.moa.walletui.ui.screens.eventdetail.models

import com.dravirix.moa.core.api.error.SDKErrorMessage

/**
 * Where the event detail stands: loading, shown, gone from the wallet, or failed to load with the
 * error message to show.
 */
sealed interface EventLoadingState {
    data object Loading : EventLoadingState
    data object Visible : EventLoadingState
    /**
     * Set when the reload succeeds but the wallet holds no event with the id.
     */
    data object NoEvents : EventLoadingState
    data class Error(val errorMessage: SDKErrorMessage?) : EventLoadingState
}

/*
 * Works with the first open TAN job, loaded when the view model is created. Every later action
 * needs that job's id and does nothing while it is unknown. Requesting a TAN moves
 * tanValidationState from RequestTAN to RequestedTAN. Checking one moves it through ValidateTAN to
 * ValidatedTAN, or back to RequestedTAN on failure. Each call runs in a job kept in request, so
 * closeCalled can cancel the latest one.
 */
package com.dravirix.moa.walletui.ui.screens.tan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.wallet.api.pass.TANService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The TAN validation of the first open validation job: the TAN is sent by SMS to the job's phone
 * number, the user enters it, and a right TAN has the job's passes issued.
 */
class TanValidationScreenViewModel(private val tanService: TANService) : ViewModel() {

    private val _uiState = MutableStateFlow(TanValidationScreenState())
    val uiState: StateFlow<TanValidationScreenState> = _uiState.asStateFlow()

    /**
     * Stays null when no open job was found, and then both TAN actions return early.
     */
    private var jobId: String? = null

    /** The number the user gave for the TAN; null: the job's own. */
    private var phoneNumber: String? = null
    /**
     * Only the most recently launched job is held, so closeCalled cancels that one alone.
     */
    private var request: Job? = null

    init {
        viewModelScope.launch {
            // A null interval forces a fresh server check. Its result is ignored: if it fails, the
            // cached list is read anyway.
            tanService.checkForOpenValidations(null)
            when (val result = tanService.getOpenValidations()) {
                is ServiceResult.Success -> result.resultObject?.firstOrNull()?.let { open ->
                    jobId = open.jobId
                    _uiState.update { it.copy(phoneNumber = open.phoneNo) }
                }
                is ServiceResult.Error -> _uiState.update {
                    it.copy(errorResponse = ErrorResponse(ErrorResponse.Reason.TECHNICAL_ERROR, result.sdkException.message))
                }
            }
        }
    }

    /** Has the TAN sent to [phoneNumber], or with null to the job's own number. */
    fun createValidationJob(phoneNumber: String?) {
        // A null number keeps any number the user gave earlier, so later requests still go to it.
        phoneNumber?.let { number ->
            this.phoneNumber = number
            _uiState.update { it.copy(phoneNumber = number) }
        }
        requestTan()
    }

    fun onRequestNewTan() = requestTan()

    fun onValidateTan(tan: String) {
        val id = jobId ?: return
        request = viewModelScope.launch {
            _uiState.update { it.copy(tanValidationState = TanValidationState.ValidateTAN) }
            // Surrounding whitespace is trimmed, so " 123456 " is sent as "123456".
            when (val result = tanService.validateTan(id, tan.trim())) {
                is ServiceResult.Success -> _uiState.update {
                    it.copy(tanValidationState = TanValidationState.ValidatedTAN, isVerificationCodeError = false, errorResponse = null)
                }
                is ServiceResult.Error -> _uiState.update {
                    // Any failure, including a network error, is shown as an invalid code. The
                    // state returns to RequestedTAN so the user can enter the TAN again.
                    it.copy(
                        tanValidationState = TanValidationState.RequestedTAN,
                        isVerificationCodeError = true,
                        errorResponse = ErrorResponse(ErrorResponse.Reason.VERIFICATION_CODE_IS_INVALID, result.sdkException.message),
                    )
                }
            }
        }
    }

    /** The screen is left: a request still running is dropped. */
    fun closeCalled() {
        request?.cancel()
    }

    private fun requestTan() {
        val id = jobId ?: return
        request = viewModelScope.launch {
            // Saved so a failed request restores it. For example, a failed re-request from
            // RequestedTAN returns to RequestedTAN instead of staying on RequestTAN.
            val before = _uiState.value.tanValidationState
            _uiState.update { it.copy(tanValidationState = TanValidationState.RequestTAN, isVerificationCodeError = false) }
            when (val result = tanService.requestTan(id, phoneNumber)) {
                is ServiceResult.Success -> _uiState.update {
                    it.copy(tanValidationState = TanValidationState.RequestedTAN, errorResponse = null)
                }
                is ServiceResult.Error -> _uiState.update {
                    it.copy(
                        tanValidationState = before,
                        errorResponse = ErrorResponse(ErrorResponse.Reason.TECHNICAL_ERROR, result.sdkException.message),
                    )
                }
            }
        }
    }
}

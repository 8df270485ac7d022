package com.dravirix.moa.walletui.ui.screens.tan

/** The steps of a TAN validation, from asking for a TAN to the validated TAN. */
enum class TanValidationState { InitTANRequest, RequestTAN, RequestedTAN, ValidateTAN, ValidatedTAN }

/** Why the server refused a TAN request or a TAN. */
data class ErrorResponse(val reason: Reason, val message: String?) {
    /**
     * VERIFICATION_CODE_IS_INVALID is set for a refused TAN. TECHNICAL_ERROR is set when loading
     * the open validations or requesting a TAN fails.
     */
    enum class Reason { VERIFICATION_CODE_IS_INVALID, TECHNICAL_ERROR }
}

/** The open validation's phone number, the step, and the last refusal. */
data class TanValidationScreenState(
    val phoneNumber: String = "",
    val tanValidationState: TanValidationState = TanValidationState.InitTANRequest,
    val isVerificationCodeError: Boolean = false,
    val errorResponse: ErrorResponse? = null,
)

package com.dravirix.moa.core.api.error

/**
 * Error messages shared by all SDK parts.
 */
enum class CommonErrorMessage : SDKErrorMessage {
    /**
     * The app maps each constant, so a new constant needs its text on the app side as well.
     */
    UNKNOWN,
    NO_INTERNET,
    INVALID_DEVICE,
    NOT_ALLOWED,
}

package com.dravirix.moa.wallet.api.error

import com.dravirix.moa.core.api.error.CommonErrorMessage
import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.core.api.error.VisibleSDKException

/**
 * Represents possible scenarios for failures/error during reload.
 */
public sealed class ReloadError : SDKException() {
    /**
     * Indicates that the event was not found.
     * Default error message can be overridden using [errorMessage].
     */
    public data class EventNotFound(
        override val errorMessage: SDKErrorMessage = WalletErrorMessage.EVENT_NOT_FOUND,
    ) : ReloadError(), VisibleSDKException

    /**
     * Indicates that the message was not found.
     * Default error message can be overridden using [errorMessage].
     */
    public data class MessagesNotFound(
        override val errorMessage: SDKErrorMessage = WalletErrorMessage.MESSAGE_NOT_FOUND,
    ) : ReloadError(), VisibleSDKException

    /**
     * Indicates that a single pass was not found.
     */
    public data class SinglePassNotFound(
        override val errorMessage: SDKErrorMessage = CommonErrorMessage.UNKNOWN,
    ) : ReloadError(), VisibleSDKException
}

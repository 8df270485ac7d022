package com.dravirix.moa.wallet.api.error

import com.dravirix.moa.core.api.error.CommonErrorMessage
import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.core.api.error.VisibleSDKException

/**
 * General pass error
 */
sealed class PassGeneralStateError : SDKException() {
    /**
     * the pass is already used
     */
    data class AlreadyUsed(
        override val errorMessage: SDKErrorMessage = WalletErrorMessage.PASS_TICKET_ALREADY_USED,
    ) : PassGeneralStateError(), VisibleSDKException

    /**
     * the client is not allowed to do the action on the pass
     */
    data class NotAllowed(
        override val errorMessage: SDKErrorMessage = CommonErrorMessage.NOT_ALLOWED,
    ) : PassGeneralStateError(), VisibleSDKException
}

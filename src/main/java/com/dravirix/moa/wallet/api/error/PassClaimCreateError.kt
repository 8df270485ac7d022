package com.dravirix.moa.wallet.api.error

import com.dravirix.moa.core.api.error.CommonErrorMessage
import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.core.api.error.VisibleSDKException

/**
 * Error for the "claim pass" use case
 */
sealed class PassClaimCreateError : SDKException() {
    /**
     * the client is not allowed to claim the pass
     */
    data class ClaimNotAllowed(
        override val errorMessage: SDKErrorMessage = CommonErrorMessage.NOT_ALLOWED,
    ) : PassClaimCreateError(), VisibleSDKException

    /**
     * the maximum of allowed claims are reached
     */
    data class MaxClaimReached(
        override val errorMessage: SDKErrorMessage = WalletErrorMessage.PASS_CLAIM_MAX_REACHED,
    ) : PassClaimCreateError(), VisibleSDKException
}

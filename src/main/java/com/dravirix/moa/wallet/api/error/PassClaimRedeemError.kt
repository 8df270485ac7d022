package com.dravirix.moa.wallet.api.error

import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.core.api.error.VisibleSDKException

/**
 * Error for the "redeem pass" use case
 */
sealed class PassClaimRedeemError : SDKException() {

    /**
     * the claim is not valid
     */
    data class ClaimInvalid(
        override val errorMessage: SDKErrorMessage = WalletErrorMessage.PASS_REDEEM_INVALID_LINK,
    ) : PassClaimRedeemError(), VisibleSDKException

    /**
     * the claim can only be redeemed by another user
     */
    data class SameUser(
        override val errorMessage: SDKErrorMessage = WalletErrorMessage.PASS_REDEEM_INVALID_USER,
    ) : PassClaimRedeemError(), VisibleSDKException

    /**
     * the claim pass is not fully issued
     */
    data class StillIssuing(
        override val errorMessage: SDKErrorMessage = WalletErrorMessage.PASS_TICKET_NOT_READY,
    ) : PassClaimRedeemError(), VisibleSDKException

    /**
     * the pass needs to be repersonalized
     */
    @Deprecated("RepersonalizationNeededWithData is used")
    data object RepersonalizationNeeded : PassClaimRedeemError()

}

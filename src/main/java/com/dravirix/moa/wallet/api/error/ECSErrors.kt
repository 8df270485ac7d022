package com.dravirix.moa.wallet.api.error

import com.dravirix.moa.core.api.error.CommonErrorMessage
import com.dravirix.moa.core.api.error.ECSIgnorableRedeemException
import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.core.api.error.VisibleSDKException

/**
 * Errors related to ECS
 */
sealed class ECSErrors: SDKException() {

    /**
     * Required parameters are not provided
     */
    data object MissingParam : ECSErrors()

    /**
     * Not found in ECS
     */
    data class NotFound(
        override val errorMessage: SDKErrorMessage = CommonErrorMessage.UNKNOWN,
    ) : ECSErrors(),
            VisibleSDKException,
            ECSIgnorableRedeemException
}

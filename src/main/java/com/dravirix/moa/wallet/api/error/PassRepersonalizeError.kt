/*
 * Models the ways repersonalization can fail as a sealed SDKException hierarchy, so callers can
 * match every case exhaustively. The two data classes also implement VisibleSDKException and carry
 * an errorMessage that callers may override, while the deprecated object carries neither.
 */
package com.dravirix.moa.wallet.api.error

import com.dravirix.moa.core.api.error.CommonErrorMessage
import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.core.api.error.VisibleSDKException
import com.dravirix.moa.wallet.api.pass.models.PersonalizationData

/**
 * Represent possible scenarios for failures/error during repersonalization.
 */
public sealed class PassRepersonalizeError : SDKException() {
    /**
     * Repersonalization not allowed.
     */
    public data class NotAllowed(
        override val errorMessage: SDKErrorMessage = CommonErrorMessage.NOT_ALLOWED,
    ) : PassRepersonalizeError(), VisibleSDKException

    /**
     * Repersonalization is needed.
     */
    @Deprecated("RepersonalizationNeededWithData is used")
    public data object RepersonalizationNeeded : PassRepersonalizeError()

    /**
     * Named by the deprecation notice as the successor to RepersonalizationNeeded, it adds the
     * PersonalizationData to use for repersonalizing. Its message defaults to
     * PASS_REDEEM_INVALID_LINK.
     */
    public data class RepersonalizationNeededWithData(
        override val errorMessage: SDKErrorMessage = WalletErrorMessage.PASS_REDEEM_INVALID_LINK,
        public val personalizationData: PersonalizationData,
    ) : PassRepersonalizeError(), VisibleSDKException
}

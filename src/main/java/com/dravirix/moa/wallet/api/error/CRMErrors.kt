package com.dravirix.moa.wallet.api.error

import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.core.api.error.VisibleSDKException

/**
 * Errors related to CRM
 */
sealed class CRMErrors : SDKException() {
    /**
     * Overlay not found
     */
    data class OverlayNotFound(
        override val errorMessage: SDKErrorMessage = WalletErrorMessage.CRM_OVERLAY_NOT_FOUND,
    ) : CRMErrors(), VisibleSDKException
}

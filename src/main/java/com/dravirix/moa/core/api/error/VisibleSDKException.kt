package com.dravirix.moa.core.api.error

/**
 * Implemented by SDKException subclasses that carry an errorMessage.
 */
interface VisibleSDKException {
    /**
     * Each implementing case gives a default, so construction without arguments still yields a
     * message.
     */
    val errorMessage: SDKErrorMessage
}

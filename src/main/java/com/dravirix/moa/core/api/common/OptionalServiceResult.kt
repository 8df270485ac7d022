package com.dravirix.moa.core.api.common

import com.dravirix.moa.core.api.error.SDKException

/**
 * Like [ServiceResult], for calls whose success may carry no object.
 */
sealed class OptionalServiceResult<out T> {
    /**
     * A null resultObject is still a success; callers must not treat it as a failure.
     */
    data class Success<out T>(val resultObject: T?) : OptionalServiceResult<T>()
    data class Error(val walletSDKError: SDKException) : OptionalServiceResult<Nothing>()
}

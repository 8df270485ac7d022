package com.dravirix.moa.core.api.common

import com.dravirix.moa.core.api.error.GeneralError
import com.dravirix.moa.core.api.error.SDKException

/**
 * Outcome of a service call: the result object, or the SDK failure.
 */
sealed class ServiceResult<out T> {
    /**
     * resultObject is null only when T is nullable, as in getLegalLinksForClaim's
     * ListWrapper<String>?.
     */
    data class Success<out T>(val resultObject: T) : ServiceResult<T>()
    /**
     * mapToServiceResult passes only the failure's message to GeneralError.Unknown, not the
     * throwable itself.
     */
    data class Error(val sdkException: SDKException) : ServiceResult<Nothing>()
}

/**
 * A failure that is no [SDKException] becomes [GeneralError.Unknown] carrying its message.
 */
fun <T> Result<T>.mapToServiceResult(): ServiceResult<T> = fold(
    onSuccess = { ServiceResult.Success(it) },
    onFailure = { ServiceResult.Error(it as? SDKException ?: GeneralError.Unknown(debugMessage = it.message)) },
)

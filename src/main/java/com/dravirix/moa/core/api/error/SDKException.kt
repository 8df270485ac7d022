package com.dravirix.moa.core.api.error

/**
 * Base of every failure the SDK hands to its callers, in a [com.dravirix.moa.core.api.common.ServiceResult]
 * or a failed Result.
 */
open class SDKException(message: String? = null) : Exception(message)

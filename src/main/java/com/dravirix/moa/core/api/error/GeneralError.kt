/*
 * Sealed set of general SDK failures, each tagged by marker interfaces: cases implementing
 * VisibleSDKException carry an errorMessage defaulting to a CommonErrorMessage, while the data
 * objects carry none. NonRetriableException and ECSIgnorableRedeemException are extra tags read
 * via is-checks.
 */
package com.dravirix.moa.core.api.error

sealed class GeneralError : SDKException() {

    data class InvalidDevice(override val errorMessage: SDKErrorMessage = CommonErrorMessage.INVALID_DEVICE) :
        GeneralError(), VisibleSDKException, NonRetriableException

    data class NoInternet(override val errorMessage: SDKErrorMessage = CommonErrorMessage.NO_INTERNET) :
        GeneralError(), VisibleSDKException

    data class NotExecutable(override val errorMessage: SDKErrorMessage = CommonErrorMessage.UNKNOWN) :
        GeneralError(), NonRetriableException, VisibleSDKException

    /**
     * The only case that holds an HTTP status and debug text; both default to null.
     */
    data class Unknown(
        val httpStatus: Int? = null,
        override val errorMessage: SDKErrorMessage = CommonErrorMessage.UNKNOWN,
        val debugMessage: String? = null
    ) : GeneralError(), VisibleSDKException

    data class InstantParseError(override val errorMessage: SDKErrorMessage = CommonErrorMessage.UNKNOWN) :
        GeneralError(), VisibleSDKException

    /**
     * Ignorable for redeem but, unlike InternalServerError, not marked non-retriable.
     */
    data object RequestTimeout : GeneralError(), ECSIgnorableRedeemException

    data object InternalServerError : GeneralError(), ECSIgnorableRedeemException, NonRetriableException
    data class ForbiddenOrNotAvailable(override val errorMessage: SDKErrorMessage = CommonErrorMessage.UNKNOWN) :
        GeneralError(), VisibleSDKException, NonRetriableException

    data class NoAccessToken(override val errorMessage: SDKErrorMessage = CommonErrorMessage.UNKNOWN) :
        GeneralError(), VisibleSDKException, NonRetriableException

    /**
     * These objects carry no errorMessage, since they do not implement VisibleSDKException.
     */
    data object InvalidResponse : GeneralError(), NonRetriableException
    data object InvalidAPIInterface : GeneralError(), NonRetriableException
    data object MissingConfiguration : GeneralError(), NonRetriableException

    data object SystemNotAvailable : GeneralError(), NonRetriableException
}

/*
 * Turns any throwable into a user-facing translatable error text. Only a VisibleSDKException
 * supplies its own message. Any other throwable, or a visible one without a message, falls back to
 * the given message, which is UNKNOWN by default.
 */
package com.dravirix.moa.android.core.api.common

import com.dravirix.moa.android.core.api.l10n.Translatable
import com.dravirix.moa.android.core.api.l10n.asTranslatable
import com.dravirix.moa.core.api.error.CommonErrorMessage
import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.core.api.error.VisibleSDKException

fun Throwable.asErrorTranslatable(
    fallbackTextResourceEnum: SDKErrorMessage = CommonErrorMessage.UNKNOWN
): Translatable = castToTranslatable(this, fallbackTextResourceEnum)

/**
 * Gives the same result as the Throwable overload, and is picked when the static type is
 * SDKException.
 */
fun SDKException.asErrorTranslatable(
    fallbackTextResourceEnum: SDKErrorMessage = CommonErrorMessage.UNKNOWN
): Translatable = castToTranslatable(this, fallbackTextResourceEnum)

private fun castToTranslatable(
    throwable: Throwable,
    fallbackSDKErrorMessage: SDKErrorMessage
): Translatable {
    return when (throwable) {
        is VisibleSDKException -> {
            throwable.errorMessage ?: fallbackSDKErrorMessage
        }
        else -> fallbackSDKErrorMessage
    }.asTranslatable()
}

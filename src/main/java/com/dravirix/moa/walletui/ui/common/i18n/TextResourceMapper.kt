package com.dravirix.moa.walletui.ui.common.i18n

import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.core.api.i18n.TextResourceEnum

/**
 * Turns the SDK's text resources and error messages into the texts the user reads.
 */
interface TextResourceMapper {
    fun mapToText(textResourceEnum: TextResourceEnum): String

    fun mapToSDKErrorMessage(sdkErrorMessage: SDKErrorMessage): String
}

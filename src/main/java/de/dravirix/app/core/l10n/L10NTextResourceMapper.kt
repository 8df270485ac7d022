package de.dravirix.app.core.l10n

import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import com.dravirix.moa.walletui.ui.common.i18n.TextResourceMapper
import de.dravirix.app.l10n.L10NService

/**
 * The SDK's texts from the app's texts: a text resource's name is its key; an SDK error message is
 * looked up by its name, else it is the unknown error.
 */
class L10NTextResourceMapper(private val l10NService: L10NService) : TextResourceMapper {
    override fun mapToText(textResourceEnum: TextResourceEnum): String =
        l10NService.getString(textResourceEnum.name) ?: textResourceEnum.name

    override fun mapToSDKErrorMessage(sdkErrorMessage: SDKErrorMessage): String =
        l10NService.getString(sdkErrorMessage.toString()) ?: l10NService.getString(UNKNOWN_ERROR) ?: UNKNOWN_ERROR

    private companion object {
        const val UNKNOWN_ERROR = "ux_servererror_unknown_error"
    }
}

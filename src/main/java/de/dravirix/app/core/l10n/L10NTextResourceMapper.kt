package de.dravirix.app.core.l10n

import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.core.api.i18n.PluralResourceEnum
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import com.dravirix.moa.walletui.i18n.WalletPluralTextRes
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.TextResourceMapper
import de.dravirix.app.l10n.L10NService

/**
 * The SDK's and the wallet's texts from the app's texts: a text resource's name is its key (a
 * plural's text takes the quantity as its argument); an SDK error message is looked up by its
 * name, else it is the unknown error.
 */
class L10NTextResourceMapper(private val l10NService: L10NService) : TextResourceMapper {
    override fun mapToText(textResourceEnum: TextResourceEnum, args: List<Any>?) = text(textResourceEnum.name, args)

    override fun mapToText(walletTextRes: WalletTextRes, args: List<String>?) = text(walletTextRes.name, args)

    /**
     * The quantity is the only format argument. No plural form is picked here; the text for the
     * name is used for every quantity.
     */
    override fun mapToPluralText(pluralResourceEnum: PluralResourceEnum, quantity: Int) = text(pluralResourceEnum.name, listOf(quantity))

    override fun mapToPluralText(walletPluralTextRes: WalletPluralTextRes, quantity: Int) =
        text(walletPluralTextRes.name, listOf(quantity))

    /**
     * Looked up by toString(), not by name. Without a text it becomes the unknown-error text with
     * the same args, or that key itself if that text is missing too.
     */
    override fun mapToSDKErrorMessage(sdkErrorMessage: SDKErrorMessage, args: List<String>?): String =
        l10NService.getString(sdkErrorMessage.toString()) ?: text(UNKNOWN_ERROR, args)

    /**
     * Null and empty args both take the plain lookup. When the service has no text, the key itself
     * is returned, so a missing text shows its resource name instead of failing.
     */
    private fun text(key: String, args: List<Any>?): String =
        (if (args.isNullOrEmpty()) l10NService.getString(key) else l10NService.getString(key, *args.toTypedArray())) ?: key

    private companion object {
        const val UNKNOWN_ERROR = "ux_servererror_unknown_error"
    }
}

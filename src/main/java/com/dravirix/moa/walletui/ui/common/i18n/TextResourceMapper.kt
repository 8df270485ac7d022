package com.dravirix.moa.walletui.ui.common.i18n

import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.core.api.i18n.PluralResourceEnum
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import com.dravirix.moa.walletui.i18n.WalletPluralTextRes
import com.dravirix.moa.walletui.i18n.WalletTextRes

/**
 * Turns the text keys of the SDK and of the wallet screens into the user's language; [args] fill
 * the placeholders of the text in order.
 */
interface TextResourceMapper {
    /**
     * SDK texts take args of any type, wallet texts only strings; both default to null for texts
     * without placeholders.
     */
    fun mapToText(textResourceEnum: TextResourceEnum, args: List<Any>? = null): String
    fun mapToText(walletTextRes: WalletTextRes, args: List<String>? = null): String
    /**
     * The quantity picks which plural form of the text is returned.
     */
    fun mapToPluralText(pluralResourceEnum: PluralResourceEnum, quantity: Int): String
    fun mapToPluralText(walletPluralTextRes: WalletPluralTextRes, quantity: Int): String
    fun mapToSDKErrorMessage(sdkErrorMessage: SDKErrorMessage, args: List<String>? = null): String
}

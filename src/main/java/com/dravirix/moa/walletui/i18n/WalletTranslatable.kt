package com.dravirix.moa.walletui.i18n

import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import java.io.Serializable

/**
 * Implements Serializable so a value can be stored in a Bundle or passed between screens; every
 * payload, including params, must itself be serializable for that to succeed. The sealed set lets
 * a renderer use an exhaustive when to resolve each kind to text.
 */
sealed interface WalletTranslatable : Serializable {

    /**
     * Simple string that will be presented as is to the users
     */
    data class StringResource(val text: String): WalletTranslatable

    /**
     * String value identified by the Wallet UI text key [walletTextRes], with ordered [params]
     */
    data class WalletUITextResource(val walletTextRes: WalletTextRes, val params: List<Any> = emptyList()): WalletTranslatable

    /**
     * String value identified by the SDK text key [textResourceEnum], with ordered [params]
     */
    data class WalletSDKTextResource(val textResourceEnum: TextResourceEnum, val params: List<Any> = emptyList()): WalletTranslatable

    /**
     * String value taken from an SDK Core error message
     */
    data class SDKErrorMessageResource(val sdkMessage: SDKErrorMessage): WalletTranslatable

    /**
     * Android string resource referenced by its [id], with ordered [params]
     */
    data class AndroidStringResource(val id: Int, val params: List<Any> = emptyList()): WalletTranslatable
}

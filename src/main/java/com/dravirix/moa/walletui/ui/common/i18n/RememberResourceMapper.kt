/*
 * Picks the text mapper for a composable: at run time the one from Koin, and in a preview a local
 * object that returns each key's name instead of a translated text.
 */
package com.dravirix.moa.walletui.ui.common.i18n

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.core.api.i18n.PluralResourceEnum
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import com.dravirix.moa.walletui.i18n.WalletPluralTextRes
import com.dravirix.moa.walletui.i18n.WalletTextRes
import org.koin.compose.koinInject

/**
 * The app's [TextResourceMapper]; previews have no Koin graph and show each text's key instead.
 */
@Composable
fun rememberResourceMapper(): TextResourceMapper =
    if (LocalInspectionMode.current) remember { PreviewTextResourceMapper } else koinInject()

/**
 * Every argument list is ignored: mapToText(WalletTextRes.error_unknown) gives "error_unknown",
 * and mapToPluralText(WalletPluralTextRes.no_of_ticket, 3) gives "no_of_ticket 3".
 */
private object PreviewTextResourceMapper : TextResourceMapper {
    override fun mapToText(textResourceEnum: TextResourceEnum, args: List<Any>?) = textResourceEnum.name
    override fun mapToText(walletTextRes: WalletTextRes, args: List<String>?) = walletTextRes.name
    override fun mapToPluralText(pluralResourceEnum: PluralResourceEnum, quantity: Int) = "${pluralResourceEnum.name} $quantity"
    override fun mapToPluralText(walletPluralTextRes: WalletPluralTextRes, quantity: Int) = "${walletPluralTextRes.name} $quantity"
    // An error message is shown as whatever SDKErrorMessage's toString returns.
    override fun mapToSDKErrorMessage(sdkErrorMessage: SDKErrorMessage, args: List<String>?) = sdkErrorMessage.toString()
}

package com.dravirix.moa.walletui.domain.usecases.deeplink

import android.net.Uri
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.asTranslatable
import com.dravirix.moa.walletui.ui.navigation.deeplink.WalletDeepLinkEvent
import com.dravirix.moa.walletui.ui.screens.ticketreceive.models.TicketRedeemItem

/**
 * Turns a link into the wallet screen it asks for. The wallet's links are told by their path,
 * whatever their host: `event/<tdlEventId>`, `events`, `tan`, `news?tdlEventId=`,
 * `overlay?overlayId=`, `login` and `claim?passId=&token=` (the claim link of a forwarded pass).
 * Any other web link opens in the browser; any other link is an error. A blank link fails.
 */
class ProcessWalletDeepLinkUseCase {

    fun call(link: String): Result<WalletDeepLinkEvent> = runCatching {
        // A blank link fails the Result with an IllegalArgumentException, while an unknown link
        // succeeds with an Error event.
        require(link.isNotBlank()) { "empty deep link" }
        val uri = Uri.parse(link.trim())
        val segments = listOfNotNull(uri.host.takeIf { !uri.isWebLink() }) + uri.pathSegments
        val eventIndex = segments.indexOf("event")
        when {
            // An id must follow "event". A link ending in "event" falls through to the
            // last-segment checks.
            eventIndex >= 0 && eventIndex < segments.lastIndex ->
                WalletDeepLinkEvent.EventDetailsWallet(segments[eventIndex + 1])
            else -> when (segments.lastOrNull()) {
                "events" -> WalletDeepLinkEvent.EventOverview
                "tan" -> WalletDeepLinkEvent.TanValidation
                "news" -> WalletDeepLinkEvent.News(uri.getQueryParameter("tdlEventId"))
                "overlay" -> WalletDeepLinkEvent.CRMOverlay(overlayId = uri.getQueryParameter("overlayId"))
                "login" -> WalletDeepLinkEvent.Login
                "claim" -> claim(uri)
                else -> if (uri.isWebLink()) {
                    // The link is passed on as received, untrimmed.
                    WalletDeepLinkEvent.ExternalUrl(link)
                } else {
                    WalletDeepLinkEvent.Error(WalletTextRes.error_unknown.asTranslatable())
                }
            }
        }
    }

    private fun claim(uri: Uri): WalletDeepLinkEvent {
        val passId = uri.getQueryParameter("passId")
        val token = uri.getQueryParameter("token")
        // A claim link needs both passId and token; missing either gives the unknown-error dialog.
        if (passId.isNullOrBlank() || token.isNullOrBlank()) {
            return WalletDeepLinkEvent.Error(WalletTextRes.error_unknown.asTranslatable())
        }
        return WalletDeepLinkEvent.TicketClaim(TicketRedeemItem(passId, token, uri.getQueryParameter("tdlEventId")))
    }

    private fun Uri.isWebLink() = scheme == "http" || scheme == "https"
}

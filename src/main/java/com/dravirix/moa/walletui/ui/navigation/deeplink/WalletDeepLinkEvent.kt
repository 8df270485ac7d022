package com.dravirix.moa.walletui.ui.navigation.deeplink

import com.dravirix.moa.walletui.i18n.WalletTranslatable
import com.dravirix.moa.walletui.ui.screens.overlay.model.Overlay
import com.dravirix.moa.walletui.ui.screens.ticketreceive.models.TicketRedeemItem

/**
 * What a deep link, a push message or a screen asks the wallet's navigation to show.
 */
sealed interface WalletDeepLinkEvent {
    data object TanValidation : WalletDeepLinkEvent
    data object EventOverview : WalletDeepLinkEvent
    data class EventDetailsWallet(val tdlEventId: String) : WalletDeepLinkEvent
    data class News(val tdlEventId: String?) : WalletDeepLinkEvent
    data class ExternalUrl(val url: String) : WalletDeepLinkEvent

    /** A CRM overlay, given whole or by its id. */
    data class CRMOverlay(val overlay: Overlay? = null, val overlayId: String? = null) : WalletDeepLinkEvent {
        /**
         * A blank id counts as none: without an overlay, an empty or spaces-only id gives false.
         */
        fun hasData() = overlay != null || !overlayId.isNullOrBlank()
    }

    data object Login : WalletDeepLinkEvent
    data class TicketClaim(val redeemItem: TicketRedeemItem) : WalletDeepLinkEvent
    data class Error(val errorWalletTranslatable: WalletTranslatable) : WalletDeepLinkEvent
}


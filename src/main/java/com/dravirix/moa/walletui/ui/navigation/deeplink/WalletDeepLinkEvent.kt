package com.dravirix.moa.walletui.ui.navigation.deeplink

import com.dravirix.moa.walletui.i18n.WalletTranslatable
import com.dravirix.moa.walletui.ui.screens.ticketreceive.models.TicketRedeemItem

/** Where a deep link, a push or a view model asks the wallet's navigation to go. */
sealed interface WalletDeepLinkEvent {
    /** The detail of the event with the given id. */
    data class EventDetailsWallet(val tdlEventId: String) : WalletDeepLinkEvent

    /** A forwarded ticket to receive: the receive screen opens over the overview. */
    data class TicketClaim(val redeemItem: TicketRedeemItem) : WalletDeepLinkEvent

    /** The error dialog with the given text. */
    data class Error(val errorWalletTranslatable: WalletTranslatable) : WalletDeepLinkEvent
}

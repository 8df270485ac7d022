package com.dravirix.moa.walletui.ui.navigation

import com.dravirix.moa.walletui.domain.usecases.deeplink.ProcessWalletDeepLinkUseCase
import com.dravirix.moa.walletui.events.NavigationEventBus

/**
 * Hands a link to the wallet's navigation: the screen it asks for goes to the [NavigationEventBus].
 */
class WalletDeepLinkProcessor(
    private val navigationEventBus: NavigationEventBus,
    private val processWalletDeepLinkUseCase: ProcessWalletDeepLinkUseCase,
) {
    /** False when [link] is no link at all; nothing is sent then. */
    suspend fun processDeepLink(link: String): Boolean =
        processWalletDeepLinkUseCase.call(link)
            .onSuccess { navigationEventBus.emit(it) }
            .isSuccess
}

package com.dravirix.moa.walletui.data

import com.dravirix.moa.walletui.domain.usecases.deeplink.ProcessWalletDeepLinkUseCase
import com.dravirix.moa.walletui.events.NavigationEventBus
import com.dravirix.moa.walletui.ui.navigation.WalletDeepLinkProcessor

/**
 * The deep links the app is opened with (its intents' data): each goes to the wallet's navigation.
 */
class DeepLinkProcessingService(
    navigationEventBus: NavigationEventBus,
    processWalletDeepLinkUseCase: ProcessWalletDeepLinkUseCase,
) {
    /**
     * Built here rather than injected. The push service builds its own processor from the same two
     * parts.
     */
    private val processor = WalletDeepLinkProcessor(navigationEventBus, processWalletDeepLinkUseCase)

    /** False when [link] is no link at all. */
    suspend fun processDeepLink(link: String): Boolean = processor.processDeepLink(link)
}

package com.dravirix.moa.walletui.data

import com.dravirix.moa.walletui.domain.usecases.deeplink.ProcessWalletDeepLinkUseCase
import com.dravirix.moa.walletui.events.NavigationEventBus
import com.dravirix.moa.walletui.ui.navigation.WalletDeepLinkProcessor
import com.dravirix.moa.walletui.ui.navigation.deeplink.WalletDeepLinkEvent

/**
 * The data of a push message the user opened: a CRM overlay by its id ([KEY_OVERLAY_ID], which is
 * also the notification's id), or a deep link ([KEY_DEEP_LINK]).
 */
class PushDataProcessingService(
    private val navigationEventBus: NavigationEventBus,
    processWalletDeepLinkUseCase: ProcessWalletDeepLinkUseCase,
) {
    private val processor = WalletDeepLinkProcessor(navigationEventBus, processWalletDeepLinkUseCase)

    /** False when the data holds neither an overlay nor a link. */
    suspend fun processPushData(data: Map<String, String?>): Boolean {
        val overlayId = data[KEY_OVERLAY_ID]
        // An overlay id wins over a deep link. A blank id counts as absent, and the link is tried
        // instead.
        if (!overlayId.isNullOrBlank()) {
            navigationEventBus.emit(WalletDeepLinkEvent.CRMOverlay(overlayId = overlayId))
            return true
        }
        // Without a deeplink entry, or with a null one, the result is false and the processor is
        // never called.
        return data[KEY_DEEP_LINK]?.let { processor.processDeepLink(it) } ?: false
    }

    companion object {
        /**
         * These must match the keys in the data of the push messages.
         */
        const val KEY_OVERLAY_ID = "overlayId"
        const val KEY_DEEP_LINK = "deeplink"
    }
}

package com.dravirix.moa.walletui.domain.usecases.error

import com.dravirix.moa.walletui.events.NavigationEventBus
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.asTranslatable
import com.dravirix.moa.walletui.ui.navigation.deeplink.WalletDeepLinkEvent

/** A link could not be opened for want of a browser: the error dialog tells the user. */
class EmitNoBrowserErrorUseCase(private val navigationEventBus: NavigationEventBus) {
    suspend fun call() {
        // The bus's channel is unlimited, so this returns at once and the dialog waits for a
        // collector.
        navigationEventBus.emit(WalletDeepLinkEvent.Error(WalletTextRes.error_no_browser_available.asTranslatable()))
    }
}

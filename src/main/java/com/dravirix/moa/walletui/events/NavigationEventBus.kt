package com.dravirix.moa.walletui.events

import com.dravirix.moa.walletui.ui.navigation.deeplink.WalletDeepLinkEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The wallet's navigation requests from outside the screens (deep links, pushes, view models):
 * the navigation collects them and routes each one.
 */
class NavigationEventBus {
    private val events = MutableSharedFlow<WalletDeepLinkEvent>(extraBufferCapacity = 8)
    val navigationChannelFlow: SharedFlow<WalletDeepLinkEvent> = events.asSharedFlow()

    suspend fun emit(event: WalletDeepLinkEvent) = events.emit(event)
}

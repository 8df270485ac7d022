package com.dravirix.moa.walletui.events

import com.dravirix.moa.walletui.ui.navigation.deeplink.WalletDeepLinkEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The wallet's navigation requests that come from outside a screen (deep links, push messages,
 * view models), handed to the host's navigation. Each event goes to one collector, once; events
 * sent while no one collects wait for the next collector.
 */
class NavigationEventBus {

    /**
     * With unlimited capacity, send never suspends, and events wait while nothing collects.
     */
    private val channel = Channel<WalletDeepLinkEvent>(Channel.UNLIMITED)

    /**
     * Each event goes to one collector only, so two collectors would split the events between
     * them.
     */
    val navigationChannelFlow: Flow<WalletDeepLinkEvent> = channel.receiveAsFlow()

    suspend fun emit(event: WalletDeepLinkEvent) {
        channel.send(event)
    }
}

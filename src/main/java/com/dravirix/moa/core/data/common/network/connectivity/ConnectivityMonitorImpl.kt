/*
 * Mirrors the provider's connectivity status into a state flow and sends CONNECTIVITY_RESTORED
 * through the event notifier when a Disconnected status is followed by Connected. The flow starts
 * from the provider's status at construction. After that, each reported change swaps in the new
 * value and compares it with the value it replaced.
 */
package com.dravirix.moa.core.data.common.network.connectivity

import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import com.dravirix.moa.core.data.trigger.CoreEvent
import com.dravirix.moa.core.data.trigger.EventNotifier
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate

/**
 * Watches the provider from its creation on and tells the [EventNotifier] when the connection
 * comes back.
 */
class ConnectivityMonitorImpl(
    private val eventNotifier: EventNotifier,
    connectivityProvider: ConnectivityProvider,
) : ConnectivityMonitor {
    private val status = MutableStateFlow(connectivityProvider.currentStatus())

    override val connectivityStatus: StateFlow<ConnectivityStatus> = status.asStateFlow()

    init {
        // getAndUpdate hands back the replaced value atomically, so each callback compares against
        // the status it actually overwrote.
        connectivityProvider.watchChanges { newStatus ->
            val oldStatus = status.getAndUpdate { newStatus }
            // Only the Disconnected-to-Connected edge fires, so a repeated Connected sends
            // nothing.
            if (oldStatus == ConnectivityStatus.Disconnected && newStatus == ConnectivityStatus.Connected) {
                eventNotifier.notify(CoreEvent.CONNECTIVITY_RESTORED)
            }
        }
    }
}

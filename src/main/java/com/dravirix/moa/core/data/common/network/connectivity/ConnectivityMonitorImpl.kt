package com.dravirix.moa.core.data.common.network.connectivity

import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import com.dravirix.moa.core.data.trigger.CoreEvent
import com.dravirix.moa.core.data.trigger.EventNotifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Watches the provider from its creation on and tells the [EventNotifier] when the connection
 * comes back.
 */
class ConnectivityMonitorImpl(
    private val eventNotifier: EventNotifier,
    connectivityProvider: ConnectivityProvider,
) : ConnectivityMonitor {
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val status = MutableStateFlow(connectivityProvider.currentStatus())

    override val connectivityStatus: StateFlow<ConnectivityStatus> = status.asStateFlow()

    init {
        scope.launch {
            connectivityProvider.watchChanges().collect { newStatus ->
                val oldStatus = status.value
                status.value = newStatus
                if (oldStatus == ConnectivityStatus.Disconnected && newStatus == ConnectivityStatus.Connected) {
                    eventNotifier.notify(CoreEvent.CONNECTIVITY_RESTORED)
                }
            }
        }
    }
}

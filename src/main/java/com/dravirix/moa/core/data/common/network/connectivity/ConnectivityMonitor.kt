/*
 * Exposes the current connectivity status as a state flow that callers can sample or observe.
 */
package com.dravirix.moa.core.data.common.network.connectivity

import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import kotlinx.coroutines.flow.StateFlow

interface ConnectivityMonitor {
    val connectivityStatus: StateFlow<ConnectivityStatus>
}

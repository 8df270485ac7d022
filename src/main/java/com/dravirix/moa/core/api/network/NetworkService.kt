package com.dravirix.moa.core.api.network

import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import kotlinx.coroutines.flow.StateFlow

/**
 * A StateFlow, so value gives the current status without collecting.
 */
interface NetworkService {
    /**
     * The device's connectivity, kept current from Android's connectivity callbacks.
     */
    fun watchConnectivityStatus(): StateFlow<ConnectivityStatus>
}

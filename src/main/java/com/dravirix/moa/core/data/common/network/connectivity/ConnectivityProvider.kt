package com.dravirix.moa.core.data.common.network.connectivity

import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import kotlinx.coroutines.flow.Flow

/**
 * The platform's view of the network.
 */
interface ConnectivityProvider {
    fun currentStatus(): ConnectivityStatus

    /**
     * Each change of the status, from the time of collection on.
     */
    fun watchChanges(): Flow<ConnectivityStatus>
}

/*
 * Connectivity comes straight from the monitor's StateFlow, so all callers share one current
 * value. Network logging is on only when an SDK configuration exists and its showNetworkLogs is
 * true; before initialize it stays off.
 */
package com.dravirix.moa.core.data.common.network

import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import com.dravirix.moa.core.data.common.network.connectivity.ConnectivityMonitor
import com.dravirix.moa.core.domain.lifecycle.SDKConfigRepository
import com.dravirix.moa.core.domain.network.NetworkRepository
import kotlinx.coroutines.flow.StateFlow

class NetworkRepositoryImpl(
    private val sdkConfigRepository: SDKConfigRepository,
    private val connectivityMonitor: ConnectivityMonitor,
) : NetworkRepository {
    override fun watchConnectivityStatus(): StateFlow<ConnectivityStatus> = connectivityMonitor.connectivityStatus

    override fun showNetworkLogs(): Boolean = sdkConfigRepository.getSDKConfiguration()?.showNetworkLogs == true
}

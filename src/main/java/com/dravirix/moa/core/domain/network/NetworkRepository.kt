package com.dravirix.moa.core.domain.network

import com.dravirix.moa.core.api.network.NetworkService

/**
 * Core-side network settings built on the public NetworkService.
 */
interface NetworkRepository : NetworkService {
    /**
     * Whether requests and their answers are written to the log, as the SDK configuration says.
     */
    fun showNetworkLogs(): Boolean
}

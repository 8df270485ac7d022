package com.dravirix.moa.core.data

import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import com.dravirix.moa.core.data.common.network.connectivity.ConnectivityProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Test mode: always connected.
 */
class TestConnectivityProvider : ConnectivityProvider {
    override fun currentStatus(): ConnectivityStatus = ConnectivityStatus.Connected

    override fun watchChanges(): Flow<ConnectivityStatus> = emptyFlow()
}

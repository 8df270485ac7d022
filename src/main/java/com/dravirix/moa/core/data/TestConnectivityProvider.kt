/*
 * Test-mode connectivity: every read reports Connected and onChange is never called, so the status
 * cannot change.
 */
package com.dravirix.moa.core.data

import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import com.dravirix.moa.core.data.common.network.connectivity.ConnectivityProvider

/**
 * Test mode: always connected.
 */
class TestConnectivityProvider : ConnectivityProvider {
    override fun currentStatus(): ConnectivityStatus = ConnectivityStatus.Connected

    override fun watchChanges(onChange: (ConnectivityStatus) -> Unit) = Unit
}

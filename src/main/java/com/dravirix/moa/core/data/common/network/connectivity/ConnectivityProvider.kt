package com.dravirix.moa.core.data.common.network.connectivity

import com.dravirix.moa.core.api.connectivity.ConnectivityStatus

/**
 * The platform's view of the network.
 */
interface ConnectivityProvider {
    /**
     * A one-time read at the moment of the call; the monitor uses it as its starting value.
     */
    fun currentStatus(): ConnectivityStatus

    /**
     * Calls [onChange] with each change of the status from now on.
     */
    fun watchChanges(onChange: (ConnectivityStatus) -> Unit)
}

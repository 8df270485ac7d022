package com.dravirix.moa.core.data.common.network.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Android's connectivity: the default network's callbacks, and the active network for the current
 * status.
 */
class ConnectivityProviderImpl : ConnectivityProvider, KoinComponent {
    /**
     * The non-null assertion makes construction throw if the Context has no ConnectivityManager.
     */
    private val connectivityManager: ConnectivityManager =
        get<Context>().getSystemService(ConnectivityManager::class.java)!!

    /**
     * activeNetworkInfo is deprecated but still tells whether any network is connected right now.
     */
    @Suppress("DEPRECATION")
    override fun currentStatus(): ConnectivityStatus =
        if (connectivityManager.activeNetworkInfo?.isConnected == true) {
            ConnectivityStatus.Connected
        } else {
            ConnectivityStatus.Disconnected
        }

    override fun watchChanges(onChange: (ConnectivityStatus) -> Unit) {
        // Follows only the default network, so a switch between networks is reported through
        // onAvailable and onLost.
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Any available default network counts as connected, with no check of internet
                // capability.
                onChange(ConnectivityStatus.Connected)
            }

            // Another network may take over when one is lost, so the status is read again.
            override fun onLost(network: Network) {
                onChange(currentStatus())
            }
        })
    }
}

package com.dravirix.moa.core.data.common.network.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Android's connectivity: the default network's callbacks, and the active network for the current
 * status.
 */
class ConnectivityProviderImpl : ConnectivityProvider, KoinComponent {
    private val connectivityManager: ConnectivityManager =
        get<Context>().getSystemService(ConnectivityManager::class.java)!!

    @Suppress("DEPRECATION")
    override fun currentStatus(): ConnectivityStatus =
        if (connectivityManager.activeNetworkInfo?.isConnected == true) {
            ConnectivityStatus.Connected
        } else {
            ConnectivityStatus.Disconnected
        }

    override fun watchChanges(): Flow<ConnectivityStatus> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(ConnectivityStatus.Connected)
            }

            // Another network may take over when one is lost, so the status is read again.
            override fun onLost(network: Network) {
                trySend(currentStatus())
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }
}

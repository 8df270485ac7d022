package com.dravirix.moa.core.api.connectivity

/**
 * Whether the device has a network connection.
 */
sealed interface ConnectivityStatus {
    /**
     * There are two states only. Connected says nothing about whether the backend answers.
     */
    data object Connected : ConnectivityStatus
    data object Disconnected : ConnectivityStatus
}

package com.dravirix.moa.wallet.api.debug

/**
 * Debug actions of the menu.
 */
interface DebugService {
    /** Deletes the wallet's events, passes and tickets on the device. */
    suspend fun deleteLocalPassList()

    /** Loads all events and tickets from the server again. */
    suspend fun forceTicketRefresh()
}

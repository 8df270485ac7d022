/*
 * Debug actions over the local wallet database and the content sync: deleteLocalPassList hands
 * straight to deleteAll, and forceTicketRefresh asks for a forced full load.
 */
package com.dravirix.moa.wallet.domain.debug

import com.dravirix.moa.wallet.api.debug.DebugService
import com.dravirix.moa.wallet.data.common.persistence.db.local.WalletDBRepository
import com.dravirix.moa.wallet.domain.syncupdate.SyncUpdateRepository

internal class DebugServiceImpl(
    private val walletDBRepository: WalletDBRepository,
    private val syncUpdateRepository: SyncUpdateRepository,
) : DebugService {
    override suspend fun deleteLocalPassList() = walletDBRepository.deleteAll()

    override suspend fun forceTicketRefresh() {
        // The updateContent result is dropped, so this method returns Unit whatever the sync did.
        syncUpdateRepository.updateContent(forceFullLoad = true)
    }
}

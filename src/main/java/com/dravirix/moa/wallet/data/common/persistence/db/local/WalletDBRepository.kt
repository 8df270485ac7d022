package com.dravirix.moa.wallet.data.common.persistence.db.local

import com.dravirix.moa.core.data.wallet.EventSQL
import com.dravirix.moa.core.data.wallet.PassSQL
import com.dravirix.moa.core.data.wallet.SelectTicketById
import com.dravirix.moa.core.data.wallet.SelectTicketsByEventId
import com.dravirix.moa.wallet.data.syncupdate.models.PassTicketUpsert
import com.dravirix.moa.wallet.generated.pass.PSEventDTO
import kotlinx.coroutines.flow.Flow

/**
 * The wallet's tables in the SDK's database; the watch functions emit again after each change.
 */
interface WalletDBRepository {
    /**
     * hidden true gives the hidden events, false the shown ones.
     */
    fun watchAllLiveEventsByVisibility(hidden: Boolean): Flow<List<EventSQL>?>
    fun watchLiveEvent(tdlEventId: String): Flow<EventSQL?>
    fun watchTicketsForEvent(tdlEventId: String): Flow<List<SelectTicketsByEventId>?>
    /**
     * True while any ticket of the event lists REQUEST_CANCELLATION among its allowed actions.
     */
    fun watchCancellationAllowedForEvent(tdlEventId: String): Flow<Boolean>
    suspend fun loadLocalLiveEvent(tdlEventId: String): EventSQL?
    suspend fun loadTicket(tdlTicketId: String): SelectTicketById?
    suspend fun loadPass(passId: String): PassSQL?
    suspend fun hasLiveEvents(): Boolean

    /** Hides a shown event and shows a hidden one. */
    suspend fun changeEventVisibility(tdlEventId: String)

    /**
     * Stores what a sync of [tdlEventId] (null: of all events) brought: the events and the pass
     * tickets; what the sync no longer lists is deleted, an event keeps its visibility.
     */
    suspend fun storeSync(tdlEventId: String?, events: List<PSEventDTO>, upserts: List<PassTicketUpsert>)
    /**
     * Clears tickets, passes and events; hasLiveEvents is then false.
     */
    suspend fun deleteAll()
}

/*
 * Converts wallet database records for live events and tickets into domain models, and picks a
 * display category from an event's main and sub type. The watch methods map database flows into
 * domain flows. Visibility changes run in the background on an internal coroutine scope. The type
 * mapping checks the LOAD_ORDERS feature before looking at the types.
 */
package com.dravirix.moa.wallet.data.liveevent

import co.touchlab.kermit.Logger
import com.dravirix.moa.core.api.lifecycle.feature.SDKFeature
import com.dravirix.moa.core.domain.lifecycle.SDKConfigRepository
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventMainAndSubTypeMapping
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventMainType
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventSubType
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.data.common.persistence.db.local.WalletDBRepository
import com.dravirix.moa.wallet.data.common.persistence.mapper.toDomainModel
import com.dravirix.moa.wallet.domain.liveevent.LiveEventRepository
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LiveEventRepositoryImpl(private val walletDbRepository: WalletDBRepository, private val sdkConfigRepository: SDKConfigRepository, private val clock: Clock, dispatcher: CoroutineDispatcher = Dispatchers.IO,) : LiveEventRepository {

    private val logger: Logger = Logger.withTag(LiveEventRepositoryImpl::class.simpleName.orEmpty())
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> logger.e(throwable) { throwable.message.orEmpty() } }
    /**
     * SupervisorJob stops one failed launch from cancelling the scope, so later visibility changes
     * still run; failures are logged by the handler.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob() + exceptionHandler)

    /**
     * A null row list from the database becomes an empty list, so collectors never receive null.
     */
    override fun watchAllLiveEventsByVisibility(hidden: Boolean): Flow<List<LiveEvent>> =
        walletDbRepository.watchAllLiveEventsByVisibility(hidden).map { it ->
            it?.map { liveEventSQL -> liveEventSQL.toDomainModel() } ?: emptyList()
        }

    override fun watchLiveEvent(tdlEventId: String): Flow<LiveEvent?> =
        walletDbRepository.watchLiveEvent(tdlEventId).map { liveEventSQL ->
            liveEventSQL?.toDomainModel()
        }

    /**
     * The injected clock is passed into each ticket conversion.
     */
    override fun watchTicketsForEvent(tdlEventId: String): Flow<List<Ticket>> =
        walletDbRepository.watchTicketsForEvent(tdlEventId).map { ticketsSQL ->
            ticketsSQL?.map { ticketToDomainModel(clock).invoke(it) } ?: emptyList()
        }

    /**
     * Returns at once; the database change runs later on the scope's dispatcher, and a failure is
     * logged instead of reaching the caller.
     */
    override fun changeVisibilityOfLiveEvent(tdlEventId: String) {
        scope.launch(exceptionHandler) {
            walletDbRepository.changeEventVisibility(tdlEventId)
        }
    }

    override suspend fun getLiveEvent(tdlEventId: String): LiveEvent? =
        walletDbRepository.loadLocalLiveEvent(tdlEventId)?.toDomainModel()

    /**
     * The first matching branch wins. For example, PACKAGE with a null subType counts as DEFAULT
     * and gives TICKET, while PACKAGE with TIMED_EXTRA gives EXTRA.
     */
    override fun getLiveEventTypeMapping(mainType: LiveEventMainType?, subType: LiveEventSubType?): LiveEventMainAndSubTypeMapping = when {
        // With no main type, or with LOAD_ORDERS off, every event maps to TICKET whatever its sub
        // type.
        mainType == null || !sdkConfigRepository.hasFeature(SDKFeature.LOAD_ORDERS) -> LiveEventMainAndSubTypeMapping.TICKET
        mainType == LiveEventMainType.TICKET || mainType == LiveEventMainType.PACKAGE || mainType == LiveEventMainType.LINK_EVENT || mainType == LiveEventMainType.OTHER ->
            when (subType ?: LiveEventSubType.DEFAULT) {
                LiveEventSubType.DEFAULT -> LiveEventMainAndSubTypeMapping.TICKET
                else -> getSubTypeMapping(subType)
            }

        else -> getSubTypeMapping(subType)
    }

    override fun watchCancellationAllowedForEvent(tdlEventId: String): Flow<Boolean> =
        walletDbRepository.watchCancellationAllowedForEvent(tdlEventId)

    /**
     * Null still gives TICKET, but any unlisted sub type gives ITEM, including DEFAULT when
     * reached from the outer else branch.
     */
    private fun getSubTypeMapping(subType: LiveEventSubType?): LiveEventMainAndSubTypeMapping =
        when (subType) {
            null -> LiveEventMainAndSubTypeMapping.TICKET
            LiveEventSubType.NON_TIMED_EXTRA -> LiveEventMainAndSubTypeMapping.RESERVATION
            LiveEventSubType.NON_TIMED_WITH_VENUE -> LiveEventMainAndSubTypeMapping.VOUCHER
            LiveEventSubType.TIMED_EXTRA -> LiveEventMainAndSubTypeMapping.EXTRA
            else -> LiveEventMainAndSubTypeMapping.ITEM
        }
}

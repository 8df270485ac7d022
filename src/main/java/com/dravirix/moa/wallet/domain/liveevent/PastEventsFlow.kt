package com.dravirix.moa.wallet.domain.liveevent

import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collection collects the source once and maps every list through
 * PastEventsCollector.
 */
class PastEventsFlow(
    private val flow: Flow<List<LiveEvent>>,
    private val service: LiveEventServiceImpl
) : Flow<List<LiveEventGroup>> {
    /**
     * Each collection builds a new PastEventsCollector, so its state never carries over from one
     * collector to the next.
     */
    override suspend fun collect(collector: FlowCollector<List<LiveEventGroup>>) {
        flow.collect(PastEventsCollector(collector = collector, service = service))
    }
}

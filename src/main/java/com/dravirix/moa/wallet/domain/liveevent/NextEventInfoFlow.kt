package com.dravirix.moa.wallet.domain.liveevent

import com.dravirix.moa.wallet.api.liveevent.models.NextEventInfo
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow over the future event groups: the whole days until the first event that has not
 * started yet; lists without such an event emit nothing.
 */
class NextEventInfoFlow(
    private val flow: Flow<List<LiveEventGroup>>,
    private val service: LiveEventServiceImpl
) : Flow<NextEventInfo> {
    override suspend fun collect(collector: FlowCollector<NextEventInfo>) {
        // Events without a start date, or for which daysUntil gives null, are passed over. The
        // first remaining event, in group order, decides.
        flow.collect { groups ->
            groups.flatMap { it.events }
                .firstNotNullOfOrNull { event -> event.startDate?.let { service.daysUntil(it) } }
                ?.let { collector.emit(NextEventInfo(it)) }
        }
    }
}

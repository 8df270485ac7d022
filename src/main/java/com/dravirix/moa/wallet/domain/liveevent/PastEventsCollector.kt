/*
 * Converts each emitted event list into month groups of finished events, newest first, and passes
 * them to the wrapped collector.
 */
package com.dravirix.moa.wallet.domain.liveevent

import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventGroup
import kotlin.comparisons.naturalOrder
import kotlin.comparisons.nullsFirst
import kotlinx.coroutines.flow.FlowCollector

class PastEventsCollector(
    private val collector: FlowCollector<List<LiveEventGroup>>,
    private val service: LiveEventServiceImpl
) : FlowCollector<List<LiveEvent>> {
    override suspend fun emit(value: List<LiveEvent>) {
        // Keeps only events whose end plus the six-hour margin is before now; events with no end
        // are excluded. Latest starts lead, and the null-dated 'other' group trails.
        collector.emit(
            value.filter { event -> event.endDate?.let { !service.isInFutureRange(it) } == true }
                .sortedWith(PastEventsStartDateComparator())
                .let { service.foldGroup(it) }
                .sortedWith(
                    PastEventsGroupComparator(
                        comparator = nullsFirst(naturalOrder()),
                    )
                )
        )
    }
}

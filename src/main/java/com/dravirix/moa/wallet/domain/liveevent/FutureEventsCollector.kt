/*
 * Converts each emitted event list into sorted month groups of upcoming events and passes them to
 * the wrapped collector. LiveEventServiceImpl supplies the range check, the event order and the
 * grouping.
 */
package com.dravirix.moa.wallet.domain.liveevent

import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventGroup
import kotlin.comparisons.naturalOrder
import kotlin.comparisons.nullsLast
import kotlinx.coroutines.flow.FlowCollector

class FutureEventsCollector(
    private val collector: FlowCollector<List<LiveEventGroup>>,
    private val service: LiveEventServiceImpl
) : FlowCollector<List<LiveEvent>> {
    override suspend fun emit(value: List<LiveEvent>) {
        // Keeps events that have no end or are within the future range. Sorting by start
        // ascending, undated last, makes each group's date its earliest start, and the null-dated
        // 'other' group sorts last.
        collector.emit(
            value.filter { event -> event.endDate?.let { service.isInFutureRange(it) } != false }
                .sortedWith(service.futureComparator)
                .let { service.foldGroup(it) }
                .sortedWith(
                    FutureEventsGroupComparator(
                        comparator = nullsLast(naturalOrder()),
                    )
                )
        )
    }
}

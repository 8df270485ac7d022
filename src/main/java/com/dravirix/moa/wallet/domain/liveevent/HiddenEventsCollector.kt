/*
 * Converts each emitted list of hidden events into month groups, newest first, and passes them to
 * the wrapped collector.
 */
package com.dravirix.moa.wallet.domain.liveevent

import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventGroup
import kotlin.comparisons.naturalOrder
import kotlin.comparisons.nullsFirst
import kotlinx.coroutines.flow.FlowCollector

class HiddenEventsCollector(
    private val collector: FlowCollector<List<LiveEventGroup>>,
    private val service: LiveEventServiceImpl
) : FlowCollector<List<LiveEvent>> {
    override suspend fun emit(value: List<LiveEvent>) {
        // Only hidden events with no end or within the future range survive, so long-finished
        // hidden events are dropped. Events run latest start first, undated last. Group sorting
        // swaps the nullsFirst arguments, which puts 'other' after all dated groups.
        collector.emit(
            value.filter { event -> event.endDate?.let { service.isInFutureRange(it) } != false }
                .sortedWith(HiddenEventsStartDateComparator())
                .let { service.foldGroup(it.sortedWith(service.mixedComparator)) }
                .sortedWith(
                    HiddenEventsGroupComparator(
                        comparator = nullsFirst(naturalOrder()),
                    )
                )
        )
    }
}

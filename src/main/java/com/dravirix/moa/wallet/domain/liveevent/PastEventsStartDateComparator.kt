/*
 * Sorts events latest start first; since compareValues treats null as smallest, events without a
 * start go last.
 */
package com.dravirix.moa.wallet.domain.liveevent

import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import kotlin.comparisons.compareValues

class PastEventsStartDateComparator : Comparator<LiveEvent> {
    override fun compare(p0: LiveEvent?, p1: LiveEvent?): Int {
        return compareValues(p1?.startDate, p0?.startDate)
    }
}

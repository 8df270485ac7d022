/*
 * Orders event groups by groupingDate using the injected date comparator; a null group compares as
 * a null date.
 */
package com.dravirix.moa.wallet.domain.liveevent

import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventGroup
import kotlin.time.Instant

class FutureEventsGroupComparator(
    private val comparator: Comparator<Instant?>
) : Comparator<LiveEventGroup> {
    override fun compare(p0: LiveEventGroup?, p1: LiveEventGroup?): Int {
        return comparator.compare(p0?.groupingDate, p1?.groupingDate)
    }
}

/*
 * Swaps the arguments to reverse the injected date comparator; with nullsFirst, the newest group
 * comes first and null-dated groups come last.
 */
package com.dravirix.moa.wallet.domain.liveevent

import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventGroup
import kotlin.time.Instant

class HiddenEventsGroupComparator(
    private val comparator: Comparator<Instant?>
) : Comparator<LiveEventGroup> {
    override fun compare(p0: LiveEventGroup?, p1: LiveEventGroup?): Int {
        return comparator.compare(p1?.groupingDate, p0?.groupingDate)
    }
}

/*
 * Orders events by start date, latest first; compareValues ranks null lowest, so undated events
 * come last.
 */
package com.dravirix.moa.wallet.domain.liveevent

import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import kotlin.comparisons.compareValues

class HiddenEventsStartDateComparator : Comparator<LiveEvent> {
    override fun compare(p0: LiveEvent?, p1: LiveEvent?): Int {
        return compareValues(p1?.startDate, p0?.startDate)
    }
}

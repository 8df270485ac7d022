/*
 * Renders one month row of a lazy list: it takes the YearMonth at the given index, marks it
 * selected when it equals selectedMonth, and passes MonthItem a remembered click handler and the
 * time zone.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.time.YearMonth

class MonthItemContent(
    private val items: List<YearMonth>,
    private val selectedMonth: YearMonth,
    private val onMonthSelected: (YearMonth) -> Unit,
    private val eventSeriesTimeZone: String
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val date = items[index]
        MonthItem(
            month = date,
            selected = date == selectedMonth,
            onClick = remember(date == selectedMonth, onMonthSelected, date) {
                // The handler is rebuilt only when the selection flag, callback or month changes,
                // so moving the selection rebuilds just the old and new selected rows' handlers.
                MonthSelectorClick(date == selectedMonth, onMonthSelected, date)
            },
            eventSeriesTimeZone = eventSeriesTimeZone
        )
    }
}

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dravirix.moa.android.core.ui.formatting.date.rememberDateFormatter
import com.dravirix.moa.android.features.timeslots.timeslots.ui.eventdate.SelectableChip
import java.time.YearMonth

/**
 * One month of the month selection: its name and year in the series' time zone.
 */
@Composable
fun MonthItem(month: YearMonth, selected: Boolean, onClick: () -> Unit, eventSeriesTimeZone: String) {
    val dateFormatter = rememberDateFormatter()
    // Keyed on the month and the time zone only. A new dateFormatter alone keeps the old text
    // until one of them changes.
    val text = remember(month, eventSeriesTimeZone) { dateFormatter.formatMonthYear(month, eventSeriesTimeZone) }
    // formatMonthYear may give null. The chip then shows the ISO form, e.g. "2024-03".
    SelectableChip(text = text ?: month.toString(), selected = selected, onClick = onClick)
}

/** A click on a month: selects it, unless it is the selected one already. */
class MonthSelectorClick(
    private val selected: Boolean,
    private val onMonthSelected: (YearMonth) -> Unit,
    private val month: YearMonth,
) : () -> Unit {
    override fun invoke() {
        // A click on the selected month does nothing, so the callback fires only on a change.
        if (!selected) onMonthSelected(month)
    }
}

/*
 * Supplies the time formatter that composables use to render a start-to-end time range in a named
 * time zone. In preview tooling it builds a local formatter whose single method forwards to a
 * CustomTimeIntervalFormatter with fixed patterns. In a running app it takes the
 * AndroidTimeFormatter bound in the current Koin scope. The preview composable exercises the first
 * path.
 */
package com.dravirix.moa.android.core.ui.formatting.time

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import com.dravirix.moa.addon.api.util.CustomTimeIntervalFormatter
import com.dravirix.moa.android.core.api.formatting.time.AndroidTimeFormatter
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.theme.typography.localTextStyles
import kotlin.time.Instant
import org.koin.compose.currentKoinScope

/**
 * Composable utility that provides an [AndroidTimeFormatter].
 * In inspection mode a preview formatter with fixed patterns is used.
 */
@Composable
fun rememberTimeFormatter(): AndroidTimeFormatter =
    if (LocalInspectionMode.current) {
        object : AndroidTimeFormatter {
            /**
             * Both patterns use the same 12-hour clock with an AM/PM marker, so a range that spans
             * two days shows no date part.
             */
            private val timeIntervalFormatter =
                CustomTimeIntervalFormatter(
                    sameDayPattern = "hh:mm a",
                    // e.g. "06:30 AM"
                    differentDayPattern = "hh:mm a",
                    // e.g. "06:30 AM" (same pattern if days differ)
                )

            override fun formatTimeRange(
                fromDate: Instant,
                toDate: Instant,
                timeZone: String,
            ): String =
                timeIntervalFormatter.formatTimeRange(
                    start = fromDate,
                    end = toDate,
                    timeZone = timeZone,
                )
        }
    } else {
        val scope = currentKoinScope()
        // Remembered per scope, so recomposition reuses the instance and a new lookup happens only
        // when the scope changes.
        remember(scope) { scope.get<AndroidTimeFormatter>() }
    }

/**
 * Minimal preview to visually confirm the composable compiles at design time.
 * Shows that it's accessible from the token compositional root.
 */
@Preview(showBackground = true)
@Composable
fun TimeFormatterPreview() {
    ArcTheme {
        val timeFormatter = rememberTimeFormatter()

        // Remembered so that recomposition does not parse the fixed instants again; together they
        // form a 2.5 hour range on one day.
        val fromDate = remember { Instant.parse("2025-04-08T12:00:00Z") }
        val toDate = remember { Instant.parse("2025-04-08T14:30:00Z") }

        // With the UTC zone the wall times equal the instants, so under the preview patterns the
        // two ends read 12:00 PM and 02:30 PM.
        ArcText(
            text = timeFormatter.formatTimeRange(fromDate, toDate, "UTC"),
            style = localTextStyles.current.label.default.small,
            modifier =
                Modifier.padding(
                    localDimens.current.container.padding.md,
                ),
        )
    }
}

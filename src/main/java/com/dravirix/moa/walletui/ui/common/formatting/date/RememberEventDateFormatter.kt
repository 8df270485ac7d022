/*
 * Supplies a CustomEventDateFormatter to composables: inside a Compose preview it builds one from
 * fixed day-first date patterns and 24-hour time patterns, and at runtime it resolves the instance
 * registered in Koin.
 */
package com.dravirix.moa.walletui.ui.common.formatting.date

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import com.dravirix.moa.addon.api.util.CustomEventDateFormatter
import org.koin.compose.koinInject

/**
 * Remember the CustomEventDateFormatter. [CustomEventDateFormatter] is injected via DI (koin).
 */
@Composable
public fun rememberEventDateFormatter(): CustomEventDateFormatter {
    return if (LocalInspectionMode.current) {
        // Preview
        remember {
            // remember keeps this preview instance across recompositions instead of building a new
            // one each time.
            CustomEventDateFormatter(
                formatDateShort = "dd/MM/yyyy",
                formatDateLong = "EEEE, dd MMMM yyyy",
                formatDateTimeLong = "EEEE, dd MMMM yyyy HH:mm:ss",
                formatTimeShort = "HH:mm",
                formatTimeLong = "HH:mm:ss"
            )
        }
    } else {
        // Runtime
        koinInject<CustomEventDateFormatter>()
    }
}

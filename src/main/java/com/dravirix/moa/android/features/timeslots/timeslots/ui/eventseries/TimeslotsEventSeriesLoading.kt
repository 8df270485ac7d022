/*
 * Shows an indeterminate progress spinner in the accent colour, centred in a box that takes its
 * size from the given modifier.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui.eventseries

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalColors

/** Stands for the series while it loads. */
@Composable
fun TimeslotsEventSeriesLoading(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = LocalColors.current.background.accent.themeDefault)
    }
}

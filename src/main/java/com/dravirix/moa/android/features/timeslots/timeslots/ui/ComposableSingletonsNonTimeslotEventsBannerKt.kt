/*
 * Holds one reusable composable that renders the non-timeslot events banner with fixed English
 * copy, for use as a preview.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object `ComposableSingletons$NonTimeslotEventsBannerKt` {
    @Suppress("ktlint")
    internal val `lambda$-1221084578`: @Composable () -> Unit =
        @Composable {
            // The empty onExploreOtherOffers handler means tapping the call-to-action does nothing
            // in this rendering.
            NonTimeslotEventsBanner(
                modifier = Modifier,
                title = "Explore more ticket options",
                description = "For longer durations like weekly, monthly and all other tickets.",
                ctaText = "View other offers",
                onExploreOtherOffers = { /* no-op for preview */ },
            )
        }
}

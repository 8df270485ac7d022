/*
 * Builds the preview for SouvenirTicketView as three nested composable lambdas: the theme wraps a
 * Surface, and the Surface wraps the view. The view gets a tracking callback that ignores every
 * event.
 */
package com.dravirix.moa.walletui.ui.screens.p24only.souvenirticket

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.dravirix.moa.core.api.analytics.TrackingEventKey
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme

/**
 * Composable content of the SouvenirTicketView preview.
 */
internal object ComposableSingletonsSouvenirTicketView {

    val lambda1145147015 = @Composable {
        // remember keeps one callback instance across recompositions, so the view always receives
        // the same lambda.
        val onTrackEvent = remember {
            { trackingEventKey: TrackingEventKey ->
                // No-op
            }
        }
        SouvenirTicketView(onTrackEvent = onTrackEvent)
    }

    val lambda511372894 = @Composable {
        Surface(content = lambda1145147015)
    }

    val lambda1499861646 = @Composable {
        DynamicWalletAppTheme(content = lambda511372894)
    }
}

package com.dravirix.moa.walletui.ui.common.edgetoedge

import androidx.compose.runtime.Composable
import com.dravirix.moa.walletui.ui.theme.localAppUIFeatureToggle

/**
 * Indicates if the content is drawn edge-to-edge, which is the case for every app except MOA
 */

@Composable
fun isEdgeToEdgeModeEnabled(): Boolean {
    // Reads a composition local, so it can only be called from composable code and follows
    // whatever toggle the nearest provider supplies.
    return !localAppUIFeatureToggle.current.isMOA
}

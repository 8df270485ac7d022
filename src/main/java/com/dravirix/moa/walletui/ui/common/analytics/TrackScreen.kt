package com.dravirix.moa.walletui.ui.common.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.dravirix.moa.addon.AddonSDK
import com.dravirix.moa.core.api.analytics.TrackingScreenKey

/** Logs a visit of [screenKey] once when it enters the composition. */
@Composable
fun TrackScreen(screenKey: TrackingScreenKey) {
    // Keyed on screenKey, so it logs again when the key changes but not on recomposition.
    LaunchedEffect(screenKey) {
        AddonSDK.trackingService().logScreen(screenKey.screenName)
    }
}

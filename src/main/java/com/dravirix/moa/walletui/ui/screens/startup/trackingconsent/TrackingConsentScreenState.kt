package com.dravirix.moa.walletui.ui.screens.startup.trackingconsent

import de.palm.composestateevents.StateEvent
import de.palm.composestateevents.consumed

/**
 * The consent: its info page or its settings, the functional tracking switch, and where to go
 * once the answer is saved.
 */
data class TrackingConsentScreenState(
    val isInfoScreen: Boolean = true,
    val isFunctionalOn: Boolean = false,
    val isLoading: Boolean = false,
    val onNavigateToOverview: StateEvent = consumed,
    val onNavigateBack: StateEvent = consumed,
)

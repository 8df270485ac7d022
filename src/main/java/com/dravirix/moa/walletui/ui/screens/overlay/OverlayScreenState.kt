package com.dravirix.moa.walletui.ui.screens.overlay

import com.dravirix.moa.walletui.i18n.WalletTranslatable
import com.dravirix.moa.walletui.ui.screens.overlay.model.Overlay
import de.palm.composestateevents.StateEvent
import de.palm.composestateevents.consumed

/**
 * The overlay dialog: loading until the overlay is there, or the message of why it is not.
 */
data class OverlayScreenState(
    val overlay: Overlay? = null,
    val loading: Boolean = true,
    val showErrorMessage: WalletTranslatable? = null,
    val closeDialog: StateEvent = consumed,
)

package com.dravirix.moa.walletui.ui.screens.overlay

import com.dravirix.moa.walletui.ui.screens.overlay.model.Overlay

/**
 * The overlay to show, or the id it is loaded by.
 */
data class OverlayDialogScreenNavArgs(
    val overlay: Overlay? = null,
    val overlayId: String? = null,
)

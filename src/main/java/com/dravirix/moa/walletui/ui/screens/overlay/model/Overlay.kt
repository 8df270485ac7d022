package com.dravirix.moa.walletui.ui.screens.overlay.model

import java.io.Serializable

/**
 * A CRM overlay as the dialog shows it; Serializable so that it can travel as a navigation
 * argument.
 */
data class Overlay(
    val title: String? = null,
    val contentText: String? = null,
    val imageUrl: String? = null,
    val primaryButton: OverlayButton? = null,
) : Serializable

/** The overlay's button: its label and the link it opens. */
data class OverlayButton(
    val label: String,
    val link: String,
) : Serializable

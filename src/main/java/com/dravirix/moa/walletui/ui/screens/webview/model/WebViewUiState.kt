/*
 * Immutable web view screen state, holding an address, loading and error-dialog flags, and three
 * one-shot string events.
 */
package com.dravirix.moa.walletui.ui.screens.webview.model

import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

data class WebViewUiState(
    val url: String = "",
    val isLoading: Boolean = false,
    val onOpenPhoneApp: StateEventWithContent<String> = consumed(),
    val onOpenMailApp: StateEventWithContent<String> = consumed(),
    val onOpenPdfApp: StateEventWithContent<String> = consumed(),
    val showErrorDialog: Boolean = false
)

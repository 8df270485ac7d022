/*
 * Holds the basket web page's screen state: URL, loading and close-button flags, nested web view
 * state, and one-shot page, external-page and back events that all start consumed.
 */
package com.dravirix.moa.walletui.ui.screens.webview.model

import de.palm.composestateevents.StateEvent
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

data class BasketWebViewUiState(
    val url: String = "",
    val isLoading: Boolean = false,
    val isCloseButtonVisible: Boolean = false,
    val webPageEvent: StateEventWithContent<String> = consumed(),
    val externalWebPageEvent: StateEventWithContent<String> = consumed(),
    val backEvent: StateEvent = consumed,
    val webViewUiState: WebViewUiState = WebViewUiState()
)

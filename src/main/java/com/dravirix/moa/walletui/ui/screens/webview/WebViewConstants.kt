/*
 * Shared intent extra keys for passing a web-view URL and title, plus a protocol name.
 */
package com.dravirix.moa.walletui.ui.screens.webview

object WebViewConstants {
    const val TRACKIO_PROTOCOL = "evetrackio"

    // Intent extras
    const val INTENT_WEB_URL = "INTENT_WEB_URL"
    const val INTENT_SHOW_URL = "INTENT_SHOW_URL"
    const val INTENT_TITLE = "INTENT_TITLE"

}

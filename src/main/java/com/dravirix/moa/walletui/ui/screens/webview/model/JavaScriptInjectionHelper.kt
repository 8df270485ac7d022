package com.dravirix.moa.walletui.ui.screens.webview.model

import android.webkit.WebView

/**
 * Tells a loaded shop page that it runs in the app, so that its scripts report to the app's
 * interfaces.
 */
object JavaScriptInjectionHelper {
    /**
     * Run this after every page load; a new page starts without window.isApp and without the
     * event.
     */
    fun addJavaScriptInjection(webView: WebView) {
        webView.evaluateJavascript("window.isApp = true; window.dispatchEvent(new Event('AppReady'));", null)
    }
}

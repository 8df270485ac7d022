package com.dravirix.moa.walletui.ui.screens.webview.interfaces

import android.webkit.JavascriptInterface

/**
 * The object a page's script calls: "Android" for every web view, and for the basket also
 * "AppEvent" and "TrackingEvent". Each call is handed to the web view's owner.
 */
@Suppress("FunctionName")
class JavaScriptHelper(
    private val webViewInterface: WebViewInterface,
    private val basketWebViewInterface: BasketWebViewInterface?,
) {
    @JavascriptInterface
    fun back() = webViewInterface.back()

    @JavascriptInterface
    fun log(msg: String) = webViewInterface.log(msg)

    /**
     * Without a basket interface, the basket calls are dropped silently; this is the case for
     * every web view other than the basket.
     */
    @JavascriptInterface
    fun TriggerAppEvent(jsonStr: String) {
        basketWebViewInterface?.TriggerAppEvent(jsonStr)
    }

    @JavascriptInterface
    fun CheckoutPaymentEvent(jsonStr: String) {
        basketWebViewInterface?.CheckoutPaymentEvent(jsonStr)
    }

    @JavascriptInterface
    fun RootChangeNotification(pageType: String) {
        basketWebViewInterface?.RootChangeNotification(pageType)
    }

    @JavascriptInterface
    fun TrackingEvent(jsonStr: String) {
        basketWebViewInterface?.TrackingEvent(jsonStr)
    }

    @JavascriptInterface
    fun trackOrderConfirmation(rev: Int, orderId: Int, currencyIso: String?) {
        basketWebViewInterface?.trackOrderConfirmation(rev, orderId, currencyIso)
    }

    @JavascriptInterface
    fun showTrackingDialog() {
        basketWebViewInterface?.showTrackingDialog()
    }

    companion object {
        /** The script that fires the page event [name] (the app pausing or resuming). */
        fun createJavaScriptEvent(name: String): String = "window.dispatchEvent(new Event('$name'));"
    }
}

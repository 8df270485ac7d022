package com.dravirix.moa.walletui.ui.screens.webview.model

import com.dravirix.moa.walletui.ui.screens.webview.views.CustomWebView
import java.lang.ref.WeakReference

/** The web view a screen shows, held weakly so that the view model does not keep it alive. */
class WebViewController {
    private var webView = WeakReference<CustomWebView>(null)

    /**
     * Replaces any earlier view. [getWebView] gives null once the view has been collected.
     */
    fun attach(webView: CustomWebView) {
        this.webView = WeakReference(webView)
    }

    fun getWebView(): CustomWebView? = webView.get()
}

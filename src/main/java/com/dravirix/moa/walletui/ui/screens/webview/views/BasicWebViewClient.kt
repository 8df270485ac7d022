package com.dravirix.moa.walletui.ui.screens.webview.views

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravirix.moa.walletui.ui.utils.Log

/** The web views' client: the pages load in the view; load errors are logged under [interactionLogTitle]. */
open class BasicWebViewClient(private val interactionLogTitle: String) : WebViewClient() {
    /**
     * Only logs the error code and url before the default handling; nothing is shown from here.
     */
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        Log.w(interactionLogTitle, "error ${error.errorCode} loading ${request.url}")
        super.onReceivedError(view, request, error)
    }
}

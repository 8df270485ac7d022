package com.dravirix.moa.walletui.ui.screens.webview.interfaces

import com.dravirix.moa.walletui.ui.screens.webview.views.CustomWebView

/**
 * What a web page's script (through [JavaScriptHelper], as "Android") and the screen ask of the
 * web view's owner.
 */
interface WebViewInterface {
    fun getWebView(): CustomWebView?
    fun onBackPressedInvoked()
    fun dumpWebViewStack()
    fun log(msg: String)
    /**
     * Also reached from the page's script, which WebView calls on a background thread, not the
     * main one.
     */
    fun back()
}

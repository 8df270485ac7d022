package com.dravirix.moa.walletui.ui.screens.webview.interfaces

/** Runs a script in the page. */
interface JavaScriptEvaluateInterface {
    /**
     * Returns nothing, so the script's result never reaches the caller.
     */
    fun evaluateJavascript(javaScript: String)
}

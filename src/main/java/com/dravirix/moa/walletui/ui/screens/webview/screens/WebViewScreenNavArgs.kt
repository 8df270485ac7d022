/*
 * Two strings, a page address and a title, passed as navigation arguments to the web view screen.
 */
package com.dravirix.moa.walletui.ui.screens.webview.screens

data class WebViewScreenNavArgs(
    val webUrl: String,
    val title: String
)

/*
 * Two strings, a page address and a title, passed as navigation arguments.
 */
package com.dravirix.moa.walletui.ui.screens.webview.screens

data class BasketWebViewScreenNavArgs(
    val webUrl: String,
    val title: String
)

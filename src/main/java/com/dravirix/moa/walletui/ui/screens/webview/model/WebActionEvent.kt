/*
 * Lists the web view actions whose one-shot events a handler can reset.
 */
package com.dravirix.moa.walletui.ui.screens.webview.model

enum class WebActionEvent {
    WEB_PAGE,
    EXTERNAL_WEB_PAGE,
    ERROR_DIALOG,
    PHONE_APP,
    PDF_APP,
    MAIL_TO,
    CLOSE_BASKET_PAGE
}

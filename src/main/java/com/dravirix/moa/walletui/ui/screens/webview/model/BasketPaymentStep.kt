package com.dravirix.moa.walletui.ui.screens.webview.model

/**
 * The pages of the shop's checkout, as its pages report them (RootChangeNotification).
 */
enum class BasketPaymentStep(val pageType: String) {
    /**
     * The page's string must match [pageType] exactly, case included.
     */
    BASKET("basket"),
    CUSTOMER_DATA("customerData"),
    PAYMENT("payment"),
    ORDER_CONFIRMATION("orderConfirmation"),
}

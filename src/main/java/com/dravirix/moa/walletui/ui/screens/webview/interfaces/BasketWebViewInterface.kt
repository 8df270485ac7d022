package com.dravirix.moa.walletui.ui.screens.webview.interfaces

/**
 * What the shop's basket and checkout pages report to the app through their scripts ("AppEvent"
 * and "TrackingEvent", see [JavaScriptHelper]); the method names are the ones the pages call.
 */
@Suppress("FunctionName")
interface BasketWebViewInterface {
    /**
     * The values come from the page's script as given; the currency may be absent.
     */
    fun trackOrderConfirmation(rev: Int, orderId: Int, currencyIso: String?)
    fun setJavaScriptCustomEvent(javaScriptCustomEvent: JavaScriptCustomEvent)
    fun closeCustomerDataWebView(customEvent: JavaScriptCustomEvent?)
    fun handleLogin(customEvent: JavaScriptCustomEvent?)
    fun handleTicketReturn(customEvent: JavaScriptCustomEvent?)
    /**
     * The JSON arrives as a raw string; it is parsed by the implementation, not by the bridge.
     */
    fun TriggerAppEvent(jsonStr: String)
    fun CheckoutPaymentEvent(jsonStr: String)

    /** The checkout moved to the page of [pageType], one of the [com.dravirix.moa.walletui.ui.screens.webview.model.BasketPaymentStep]s. */
    fun RootChangeNotification(pageType: String)
    fun showTrackingDialog()
    fun TrackingEvent(jsonStr: String)
}

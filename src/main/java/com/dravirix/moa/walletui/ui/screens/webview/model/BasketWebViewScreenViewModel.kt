/*
 * Runs a basket web view screen by merging this screen's own state with the parent's web view
 * state into one flow, from which the UI reads one-shot events for opening pages in the app or
 * externally and for closing. Navigation is routed in shouldOverrideUrlLoading, which checks fixed
 * URL markers first and then pattern lists that page script fills at runtime through
 * TriggerAppEvent. Calls from page JavaScript are parsed from JSON and dispatched by action or
 * command to list updates, tracking calls or the payment-confirmed path. Page load callbacks
 * toggle the loading flag and inject script after each finished page.
 */
package com.dravirix.moa.walletui.ui.screens.webview.model

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import com.dravirix.moa.addon.api.tracking.TrackingService
import com.dravirix.moa.wallet.api.liveevent.LiveEventLoadService
import com.dravirix.moa.walletui.ui.screens.webview.interfaces.BasketWebViewInterface
import com.dravirix.moa.walletui.ui.screens.webview.interfaces.JavaScriptCustomEvent
import com.dravirix.moa.walletui.ui.screens.webview.interfaces.JavaScriptWebTrackingEvent
import com.dravirix.moa.walletui.ui.screens.webview.interfaces.WebViewInterface
import com.dravirix.moa.android.core.api.common.stateInLifecycleAware
import com.dravirix.moa.walletui.ui.utils.Log
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

class BasketWebViewScreenViewModel(
    private val trackingService: TrackingService,
    private val liveEventLoadService: LiveEventLoadService
) : WebViewScreenViewModel(), BasketWebViewInterface, WebViewInterface {

    /**
     * Each instance takes the next number from the shared counter, so the first gets suffix _0 and
     * log lines from several instances can be told apart.
     */
    private val TAG = "BasketWebViewScreenViewModel_${counter.getAndIncrement()}"

    companion object {
        /**
         * Shared by all instances in the process; the atomic increment keeps two concurrent
         * constructions from getting the same suffix.
         */
        val counter = AtomicInteger(0)
    }

    /**
     * Filled only by setJavaScriptCustomEvent; entries are substrings, appended without removing
     * duplicates, so a repeated event grows the list but never changes which URLs match.
     */
    private val openAsPopupList: MutableList<String> = mutableListOf()
    private val openInBrowserList: MutableList<String> = mutableListOf()
    private val openInAppBrowserList: MutableList<String> = mutableListOf()

    private var isRevenueTracked = false
    /**
     * Guards onPaymentConfirmed so its work runs at most once per instance.
     */
    private var paymentNotificationReceived = false

    private val _uiState = MutableStateFlow(BasketWebViewUiState())

    /**
     * Emits whenever either source changes, overwriting the internal webViewUiState field with the
     * parent's latest value, so that field in _uiState never reaches the UI; before both sources
     * have emitted, the default state is exposed.
     */
    val uiState: StateFlow<BasketWebViewUiState> = combine(
        _uiState.asStateFlow(),
        webViewUiState
    ) { internalUiState, webViewUiState ->
        internalUiState.copy(webViewUiState = webViewUiState)
    }.flowOn(Dispatchers.Default).stateInLifecycleAware(
        viewModelScope,
        BasketWebViewUiState()
    )

    override fun setUrl(url: String) {
        // Setting the same URL again leaves the loading flag and close button untouched.
        if (url != _uiState.value.url)
            _uiState.update { it.copy(url = url, isLoading = true, isCloseButtonVisible = false) }
    }

    /**
     * Returns true when the parent or this class handled the action: WEB_PAGE falls through to the
     * final return true, EXTERNAL_WEB_PAGE returns at once, and any other action returns false.
     * Marking an event consumed lets the next triggered value fire again.
     */
    override fun onActionEventConsumed(action: WebActionEvent): Boolean {
        if (!super.onActionEventConsumed(action)) {
            when (action) {
                WebActionEvent.WEB_PAGE -> {
                    _uiState.update { it.copy(webPageEvent = consumed()) }
                }

                WebActionEvent.EXTERNAL_WEB_PAGE -> {
                    _uiState.update { it.copy(externalWebPageEvent = consumed()) }
                    return true
                }

                else -> {
                    Log.w(TAG, "--> onActionEventConsumed unhandled action $action")
                    return false
                }
            }
        }
        return true
    }

    override fun shouldOverrideUrlLoading(
        webView: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // The parent gets the first chance; if it handles the request, none of the URL rules below
        // run.
        if (super.shouldOverrideUrlLoading(webView, request)) return true

        // Every request reaching this point clears the loading flag and hides the close button,
        // even when false is returned and the WebView loads the page itself.
        _uiState.update { it.copy(isLoading = false, isCloseButtonVisible = false) }
        val url = request?.url?.toString()
        url?.let {
            // Rules run in order and the first match wins, so a URL containing both ctsaffiliate=
            // and doc=popup opens externally rather than in the app.
            if (it.indexOf("evetrackio") >= 0 ) {
                Log.w(
                    TAG,
                    " revenue tracking not implmented yet $isRevenueTracked"
                )
                if (!isRevenueTracked) {
                    isRevenueTracked = true
                }

                showCloseButtonBottomSection()
                // With history cleared, a later back() finds no page to return to and emits
                // backEvent instead.
                webView?.clearHistory()
                return true
            } else if (it.contains("ctsaffiliate=")) {
                showExternalWebPage(it)
                return true
            }
            if (it.contains("doc=popup") || it.contains("lipa=popup")) {
                showWebPage(it)
                return true
            }
            if (it.endsWith("error.html")) {
                showWebPage(it)
                return true
            }
            if ( it.contains("fun=express_ticket") || it.contains("lipa=pdf")) {
                Uri.parse(it).getQueryParameter("ordernummer")
                Log.w(TAG, "@@ fun=express_ticket or lipa=pdf,  Not Implemented Yet")
                return true
            }
            // Runtime pattern lists are checked only after the fixed markers, popup before browser
            // before in-app browser, so a URL matching patterns in several lists takes the first.
            if (isUrlInPopUpList(it)) {
                showWebPage(it)
                return true
            }
            if (isOpenInBrowser(it)) {
                showExternalWebPage(it)
                return true
            }
            if (isOpenInAppBrowser(it)) {
                showWebPage(it)
                return true
            }
            if ( it.endsWith(".pkpass")) {
                Log.w(TAG, "open pkpass (iOS wallet)")
                // Returning false hands the .pkpass URL back to the WebView to load.
                return false
            }
            if ( it.contains("eticket/api/google")) {
                Log.w(TAG, "open E-Ticket $it")
                showExternalWebPage(it)
                return true
            }
        }
        // A null request or URL, or one matching no rule, returns false so the WebView loads it
        // normally.
        return false
    }

    private fun showWebPage(url: String) {
        // The triggered URL stays pending until onActionEventConsumed marks it consumed.
        _uiState.update { it.copy(webPageEvent = triggered(url)) }
    }

    private fun showExternalWebPage(url: String) {
        _uiState.update { it.copy(externalWebPageEvent = triggered(url)) }
    }

    private fun showCloseButtonBottomSection() {
        _uiState.update { it.copy(isCloseButtonVisible = true) }
    }

    override fun trackOrderConfirmation(rev: Int, orderId: Int, currencyIso: String?) {
        Log.d(TAG, "--> trackOrderConfirmation : Not yet implemented : rev : $rev, orderId : $orderId,, currencyIso $currencyIso")
    }

    override fun setJavaScriptCustomEvent(javaScriptCustomEvent: JavaScriptCustomEvent) {
        Log.d(TAG, "--> setJavaScriptCustomEvent : $javaScriptCustomEvent")
        with(javaScriptCustomEvent) {
            // Actions are compared exactly; any other action adds nothing to any list.
            if ("openAsPopup" == action) {
                openAsPopupList.addAll(patternList)
            } else if ("openInBrowser" == action) {
                openInBrowserList.addAll(patternList)
            } else if ("openInAppBrowser" == action) {
                openInAppBrowserList.addAll(patternList)
            }
        }
    }

    override fun closeCustomerDataWebView(customEvent: JavaScriptCustomEvent?) {
        Log.d(TAG, "--> closeCustomerDataWebView : Not yet implemented : $customEvent")
    }

    override fun handleLogin(customEvent: JavaScriptCustomEvent?) {
        Log.d(TAG, "--> handleLogin Not yet implemented : $customEvent")
    }

    override fun handleTicketReturn(customEvent: JavaScriptCustomEvent?) {
        Log.d(TAG, "--> handleTicketReturn : Not yet implemented: $customEvent")
    }

    override fun back() {
        // viewModelScope runs on the main thread, where the WebView must be accessed; with no
        // WebView or no history, backEvent tells the screen to close.
        viewModelScope.launch {
            getWebView()?.run {
                if (canGoBack()) {
                    goBack()
                } else {
                    _uiState.update { it.copy(backEvent = triggered) }
                }
            } ?: run {
                _uiState.update { it.copy(backEvent = triggered) }
            }
        }
    }

    /**
     * Any failure, including malformed JSON, is logged and swallowed so page script cannot crash
     * the app; actions matching no branch are dropped without a log.
     */
    override fun TriggerAppEvent(jsonStr: String){
        try {
            val event = Json.decodeFromString(JavaScriptCustomEvent.serializer(), jsonStr)

            if ("openAsPopup" == event.action || "openInBrowser" == event.action || "openInAppBrowser" == event.action) {
                setJavaScriptCustomEvent(event)
                return
            }
            if ("pppPrepare" == event.action) {
                Log.w(TAG, "TriggerAppEvent $event not supported !!")
                return
            }
            if ("userDataChanged" == event.action || "finishAction" == event.action) {
                closeCustomerDataWebView(event)
                return
            }
            if ("signOn" == event.action) {
                handleLogin(event)
                return
            }
            if ("ticketReturnRequestCreated" == event.action) {
                handleTicketReturn(event)
                return
            }
        } catch (e: Exception) {
            Log.e(TAG, "parse '$jsonStr'", e)
        }
    }

    override fun CheckoutPaymentEvent(jsonStr: String){
    }

    override fun RootChangeNotification(pageType: String) {
        // Only the ORDER_CONFIRMATION page type counts as a confirmed payment.
        if (pageType == BasketPaymentStep.ORDER_CONFIRMATION.pageType) {
            onPaymentConfirmed()
        } else {
            Log.i(TAG, "Unhandled RootChangeNotification event + '$pageType'")
        }
    }

    private fun onPaymentConfirmed() {
        if (!paymentNotificationReceived) {
            // GlobalScope is not tied to this view model, so the reload keeps running after the
            // screen is cleared.
            GlobalScope.launch {
                liveEventLoadService.loadAllLiveEventData()
            }
            showCloseButtonBottomSection()
            paymentNotificationReceived = true
        }
    }

    override fun showTrackingDialog() {
        Log.w(TAG, "--> showTrackingDialog not implemented yet")
    }

    /**
     * Parses the tracking message and forwards it by command; parse errors and unknown commands
     * are only logged.
     */
    override fun TrackingEvent(jsonStr: String) {
        try {

            val event = Json.decodeFromString(JavaScriptWebTrackingEvent.serializer(), jsonStr)

            if ("setUserProperty" == event.command) {
                setUserProperty(event.name, event.value)
            } else if ("logEvent" == event.command) {
                logEvent(event.name, event.params)
            } else {
                Log.e(TAG, "TrackingEvent : Unknown command: ${event.command}")
            }

        } catch (e: Exception) {
            Log.e(TAG, "parse '$jsonStr'", e)
        }
    }

    override fun onPageStarted(url: String) {
        Log.d(TAG,"--> onPageStarted : $url")
        _uiState.update { it.copy(isLoading = true) }
    }

    override fun onPageFinished(webView: WebView?, url: String) {
        // A new page load discards earlier script, so injection is repeated on every finished page
        // before the parent's handling runs.
        webView?.let { JavaScriptInjectionHelper.addJavaScriptInjection(it) }
        _uiState.update { it.copy(isLoading = false) }
        super.onPageFinished(webView, url)
    }

    /**
     * Strings are checked first, so a quoted "42" stays a String; unquoted 42 gives Long 42, 4.5
     * gives Double 4.5 because longOrNull is null for it, true gives Boolean, and JSON null gives
     * null.
     */
    fun JsonPrimitive.toPrimitiveValue(): Any? = when {
        isString   -> content
        booleanOrNull != null -> booleanOrNull
        longOrNull != null -> longOrNull
        doubleOrNull != null -> doubleOrNull
        else -> null
    }

    /**
     * Values that are not JsonPrimitive, and primitives mapping to null, are dropped:
     * {"a":"x","b":{},"c":3} becomes {a="x", c=3L} in a new HashMap.
     */
    private fun logEvent(name: String, params: Map<String, Any>) {
        trackingService.logEvent(name,
                params.mapNotNull { (k, v) ->
                    (v as? JsonPrimitive)?.toPrimitiveValue()?.let { k to it }
                }
                    .toMap(HashMap())
            )
    }

    private fun setUserProperty(name: String, value: String?) {
        trackingService.setUserProperty(name, value)
    }

    /**
     * A URL matches when it contains any stored pattern as a substring.
     */
    private fun isUrlInPopUpList(url: String): Boolean {
        return openAsPopupList.any { url.contains(it) }
    }

    /**
     * Same substring rule; an empty list never matches, so before any pattern event only the fixed
     * markers route URLs.
     */
    private fun isOpenInBrowser(url: String): Boolean {
        return openInBrowserList.any { url.contains(it) }
    }

    private fun isOpenInAppBrowser(url: String): Boolean {
        return openInAppBrowserList.any { url.contains(it) }
    }
}

/*
 * Drives an embedded web view through one state flow. shouldOverrideUrlLoading turns phone, mail
 * and PDF links into triggered events in WebViewUiState instead of loading them. The UI reads
 * these events from webViewUiState and resets them with onActionEventConsumed. The view is held by
 * WebViewController, so onResume, onPause and back do nothing until attachWebView runs. Page start
 * and finish toggle isLoading.
 */
package com.dravirix.moa.walletui.ui.screens.webview.model

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravirix.moa.walletui.ui.screens.webview.interfaces.WebViewInterface
import com.dravirix.moa.walletui.ui.screens.webview.views.CustomWebView
import com.dravirix.moa.walletui.ui.utils.Log
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

open class WebViewScreenViewModel : ViewModel(), WebViewInterface {

    companion object {
        /**
         * Shared by every instance of this class and its subclasses, and getCounter hands out this
         * same object.
         */
        private val counter = AtomicInteger(0)

        fun getCounter(): AtomicInteger {
            return counter
        }
    }

    /**
     * Each instance takes the next counter value, so the first is tagged WebViewScreenViewModel_0
     * and the second WebViewScreenViewModel_1.
     */
    private val TAG = "WebViewScreenViewModel".plus("_").plus(counter.getAndIncrement())

    private val webViewController = WebViewController()

    /**
     * Starts with no URL, not loading and the phone-app event already consumed, so no event fires
     * before a link is clicked.
     */
    private val _webViewUiState = MutableStateFlow(WebViewUiState(url = "", isLoading = false, onOpenPhoneApp = consumed()))
    val webViewUiState: StateFlow<WebViewUiState> = _webViewUiState

    /**
     * Resets the phone, mail or PDF event, or hides the error dialog, and returns true; any other
     * action leaves state as it is and returns false, which an overriding subclass can handle.
     */
    open fun onActionEventConsumed(action: WebActionEvent): Boolean {
        var isConsumed = false
        when (action) {
            WebActionEvent.PHONE_APP,
            WebActionEvent.MAIL_TO,
            WebActionEvent.PDF_APP,
            WebActionEvent.ERROR_DIALOG -> {
                _webViewUiState.getAndUpdate { currentState ->
                    when (action) {
                        WebActionEvent.PHONE_APP -> currentState.copy(onOpenPhoneApp = consumed())
                        WebActionEvent.MAIL_TO -> currentState.copy(onOpenMailApp = consumed())
                        WebActionEvent.PDF_APP -> currentState.copy(onOpenPdfApp = consumed())
                        WebActionEvent.ERROR_DIALOG -> currentState.copy(showErrorDialog = false)
                        else -> currentState.copy()
                    }
                }
                isConsumed = true
            }

            else -> {}
        }
        return isConsumed
    }

    open fun setUrl(url: String) {
        // Passing the URL already held changes nothing, so isLoading is not raised again for the
        // same page.
        if (url != _webViewUiState.value.url) {
            _webViewUiState.getAndUpdate { currentState ->
                currentState.copy(url = url, isLoading = true)
            }
        }
    }

    override fun getWebView(): CustomWebView? {
        return webViewController.getWebView()
    }

    fun attachWebView(webView: CustomWebView) {
        webViewController.attach(webView)
    }

    // life cycles pause/resume
    fun onResume() {
        getWebView()?.onResume()
    }

    fun onPause() {
        getWebView()?.onPause()
    }

    // override page loading ...
    open fun shouldOverrideUrlLoading(
        webView: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // Clears loading on every navigation request; onPageStarted raises it again when the web
        // view does load the page.
        _webViewUiState.update { it.copy(isLoading = false) }
        request?.url?.toString()?.let {
            when {
                // Returning true stops the web view from loading the link, and the triggered event
                // carries it instead, e.g. the whole tel:+123 string.
                it.startsWith("tel:") -> {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(it))
                    _webViewUiState.update { state -> state.copy(onOpenPhoneApp = triggered(it)) }
                    return true
                }

                it.startsWith("mailto:") -> {
                    val email = it.replaceFirst(regex = Regex("mailto:"), replacement = "").trim { c -> c <= ' ' }
                    _webViewUiState.update { state -> state.copy(onOpenMailApp = triggered(email)) }
                    return true
                }

                // Matches doc.pdf and doc.pdf?v=2, but not doc.pdf#page=2.
                it.endsWith(".pdf") || it.contains(".pdf?") -> {
                    _webViewUiState.update { state -> state.copy(onOpenPdfApp = triggered(it)) }
                    return true
                }
            }
        }
        // Return without consuming the event so that the WebView can do the job
        return false
    }

    fun showErrorDialog() {
        _webViewUiState.update { it.copy(showErrorDialog = true) }
    }

    fun closeErrorDialog() {
        _webViewUiState.update { it.copy(showErrorDialog = false) }
    }
    
    override fun onBackPressedInvoked() {
        // optional implemented
    }

    override fun dumpWebViewStack() {

    }

    override fun log(msg: String) {
        // optional implemented
    }

    override fun back() {
        // Runs in viewModelScope, which uses the main thread; nothing happens when the history is
        // empty.
        viewModelScope.launch {
            getWebView()?.let {
                if (it.canGoBack()) {
                    it.goBack()
                }
            }
        }
    }

    open fun onPageStarted(url: String) {
        Log.d(TAG, "--> onPageStarted : $url")
        _webViewUiState.update { it.copy(isLoading = true) }
    }

    open fun onPageFinished(
        webView: WebView?,
        url: String
    ) {
        // After each load, clears the onclick of each anchor whose onclick contains window.close()
        // and points its href at window.Android.back().
        webView?.loadUrl(
            "javascript:" +
                    "    links = document.getElementsByTagName('a');" +
                    "    repl=0;" +
                    "    for (i=0; i<links.length; i++) {" +
                    "      if (links[i].getAttribute('onclick')) {" +
                    "         var linkVal = links[i].getAttribute('onclick');" +
                    "         if (linkVal.indexOf('window.close()') > -1) {" +
                    "            links[i].setAttribute('onclick', null);" +
                    "           links[i].setAttribute('href', 'javascript:window.Android.back()');" +
                    "           repl++;" +
                    "         }" +
                    "     }" +
                    "   };"
        )
        // onPageStarted raises isLoading again on the next load.
        _webViewUiState.update { it.copy(isLoading = false) }
    }
}

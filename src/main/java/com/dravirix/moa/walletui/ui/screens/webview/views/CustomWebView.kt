/*
 * Wraps a WebView with JavaScript and DOM storage turned on, and exposes a JavaScriptHelper bridge
 * to page scripts. JavaScript console errors and warnings go to the log, and scroll changes go to
 * an optional callback. Scripts passed through evaluateJavascript(String) are run on the UI thread
 * of the Activity found by unwrapping the view's context. The lifecycle overrides send "AppPause"
 * and "AppResume" events to the page. The real pause is held back 100 ms, and destroy clears
 * history, cache and child views before releasing the view.
 */
package com.dravirix.moa.walletui.ui.screens.webview.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.dravirix.moa.walletui.ui.screens.webview.interfaces.BasketWebViewInterface
import com.dravirix.moa.walletui.ui.screens.webview.interfaces.JavaScriptEvaluateInterface
import com.dravirix.moa.walletui.ui.screens.webview.interfaces.JavaScriptHelper
import com.dravirix.moa.walletui.ui.screens.webview.interfaces.WebViewInterface
import java.util.concurrent.atomic.AtomicInteger

class CustomWebView(
    context: Context,
    webViewInterface: WebViewInterface,
    basketWebViewInterface: BasketWebViewInterface?,
) : WebView(context), JavaScriptEvaluateInterface {
    private var mOnScrollChangedCallback: OnScrollChangedCallback? = null

    interface OnScrollChangedCallback {
        fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    /**
     * The shared counter gives each instance its own log tag, e.g. the first view logs as
     * CustomWebView_0 and the next as CustomWebView_1.
     */
    private val TAG = "CustomWebView_${aInt.getAndIncrement()}"

    companion object {
        /**
         * Atomic so that views built on different threads never get the same number; it starts at
         * 0 for each process.
         */
        private val aInt: AtomicInteger = AtomicInteger(0)
    }

    /**
     * Properties and init blocks run top to bottom, so TAG is already set when initCustomWebView
     * logs with it.
     */
    init {
        initCustomWebView(webViewInterface, basketWebViewInterface)
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    fun initCustomWebView(
        webViewInterface: WebViewInterface,
        basketWebViewInterface: BasketWebViewInterface?,
    ) {
        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY)

        // don't run custom settings in design preview mode
        if (!isInEditMode) {
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.setSupportMultipleWindows(true)
            settings.domStorageEnabled = true
            settings.allowFileAccess = true
        }
        clearHistory()
        try {
            val javaScriptHelper =
                JavaScriptHelper(
                    webViewInterface,
                    basketWebViewInterface,
                )
            // Page scripts reach the helper as window.Android whether or not a basket interface is
            // given.
            addJavascriptInterface(javaScriptHelper, "Android")
            // The same helper object gets two extra names only when a basket interface exists, so
            // pages without one see just "Android".
            if (basketWebViewInterface != null) {
                addJavascriptInterface(javaScriptHelper, "AppEvent")
                addJavascriptInterface(javaScriptHelper, "TrackingEvent")
            }
        } catch (e: Exception) {
            // The view stays usable without the bridge; only the failure is logged.
            Log.e(TAG, "can't set JavaScriptHelper!", e)
        }
        webChromeClient =
            object : WebChromeClient() {
                override fun onProgressChanged(
                    view: WebView,
                    progress: Int,
                ) {
                    Log.d(TAG, "--> onProgressChanged, progress : $progress")
                }

                // Returning true marks the message as handled, so only ERROR and WARNING levels
                // are logged here and the other levels are dropped. super is reached only if
                // building or logging the message throws.
                override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                    try {
                        val msg =
                            "onConsoleMessage " +
                                " :'" +
                                consoleMessage.message() +
                                "' JavaScript '" +
                                consoleMessage.messageLevel().name +
                                "' -- From line " +
                                consoleMessage.lineNumber() +
                                " of " +
                                consoleMessage.sourceId()
                        consoleMessage.messageLevel()?.let {
                            when (it) {
                                ConsoleMessage.MessageLevel.ERROR ->
                                    Log.e(TAG, msg)

                                ConsoleMessage.MessageLevel.WARNING ->
                                    Log.w(TAG, msg)

                                else -> {}
                            }
                        }
                        return true
                    } catch (e: java.lang.Exception) {
                        Log.e(TAG, "onConsoleMessage $consoleMessage", e)
                    }
                    return super.onConsoleMessage(consoleMessage)
                }
            }
    }

    override fun onScrollChanged(
        l: Int,
        t: Int,
        oldl: Int,
        oldt: Int,
    ) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The callback is optional; with none set, scrolling behaves as in a plain WebView.
        if (mOnScrollChangedCallback != null) mOnScrollChangedCallback?.onScroll(l, t, oldl, oldt)
    }

    /**
     * Set the onScrollChanged callback of the WebView.
     * @param onScrollChangedCallback The WebView onScrollChanged callback.
     */
    fun setOnScrollChangedCallback(onScrollChangedCallback: OnScrollChangedCallback?) {
        mOnScrollChangedCallback = onScrollChangedCallback
    }

    /**
     * Follows baseContext links through ContextWrapper layers until it finds an Activity. It
     * returns null when the chain ends at a non-wrapper context with no Activity on the way.
     */
    private fun Context.getActivity(): Activity? {
        var currentContext = this
        while (currentContext is ContextWrapper) {
            if (currentContext is Activity) {
                return currentContext
            }
            currentContext = currentContext.baseContext
        }
        return null
    }

    private fun Context.getWebViewInterface(): WebViewInterface? {
        var currentContext = this
        while (currentContext is ContextWrapper) {
            if (currentContext is WebViewInterface) {
                return currentContext
            }
            currentContext = currentContext.baseContext
        }
        return null
    }

    /**
     * When no Activity can be found from the context, the script is silently not run, and any
     * exception here is swallowed.
     */
    override fun evaluateJavascript(javaScript: String) {
        try {
            context.getActivity()?.let {
                it.runOnUiThread {
                    // This calls the two-argument WebView overload with an empty result callback,
                    // not this method again, so it does not recurse.
                    evaluateJavascript(javaScript) {
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        // send pause event
        evaluateJavascript(
            JavaScriptHelper.createJavaScriptEvent(
                "AppPause",
            ),
        )
        // super.onPause runs about 100 ms later on the main thread, which leaves time for the
        // queued AppPause script to run before the page is paused.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                try {
                    super.onPause()
                } catch (e: Exception) {
                    Log.e(TAG, "delayed pause", e)
                }
            },
            100,
        )
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers acts on WebView timers process-wide, not only on this view.
        resumeTimers()
        evaluateJavascript(
            JavaScriptHelper.createJavaScriptEvent(
                "AppResume",
            ),
        )
    }

    /**
     * Cleanup errors are logged and do not stop super.destroy from running.
     */
    override fun destroy() {
        try {
            clearHistory()
            clearCache(true)
            removeAllViews()
        } catch (e: Exception) {
            Log.e(TAG, "clean up webview", e)
        }
        super.destroy()
    }

    /**
     * Changes the font size and standard font family for pages loaded from here on, through this
     * view's shared settings.
     */
    fun modifyFontSettings(
        defaultFontSize: Int,
        fontFamily: String?,
    ) {
        settings.defaultFontSize = defaultFontSize
        settings.standardFontFamily = fontFamily
    }
}

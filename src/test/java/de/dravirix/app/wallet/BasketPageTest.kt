/*
 * Opens the wallet's web pages from the intents the app starts and works them through their
 * WebView under Robolectric. The backend rule runs first (order 0) and the Compose rule second.
 * Each test takes the next started activity, launches it and waits until a WebView appears in the
 * activity's view tree. The checkout test then calls the page's "AppEvent" JavaScript interface as
 * the page's own script would. The error test feeds a certificate error to the web view's client.
 */
package de.dravirix.app.wallet

import android.app.Application
import android.net.http.SslCertificate
import android.net.http.SslError
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dravirix.moa.android.core.api.navigation.Coordinator
import com.dravirix.moa.android.core.api.navigation.NavigationEvent
import com.dravirix.moa.walletui.callback.AppCallbackService
import com.dravirix.moa.walletui.ui.screens.webview.interfaces.JavaScriptHelper
import de.dravirix.app.Backend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf

/** The shop's basket page with its checkout, as the app opens it, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class BasketPageTest {

    @get:Rule(order = 0)
    val backend = Backend()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Depth-first search. It returns this view if it is a WebView, otherwise the first WebView
     * found in its children's subtrees, and null when the tree has none.
     */
    private fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.webView() }

    /** The web view of the launched page, once it is there. */
    private fun ActivityScenario<ComponentActivity>.awaitWebView(): WebView {
        // The view tree is searched on every poll because the WebView turns up only some time
        // after launch.
        var webView: WebView? = null
        compose.waitUntilShown {
            onActivity { webView = it.window.decorView.webView() }
            webView != null
        }
        // This cannot be null here: waitUntilShown returns only after the condition has seen a
        // WebView, and it throws when it times out.
        return webView!!
    }

    @Test
    fun theCheckoutReportsItsStepsAndTheEventsReloadAfterThePayment() {
        backend.signIn("rt-anna")
        // Navigating to the default checkout starts an activity. The test reads that intent from
        // the shadow application and launches it itself.
        runBlocking { get<Coordinator>(Coordinator::class.java).navigate(NavigationEvent.GoToDefaultCheckout) }
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        ActivityScenario.launch<ComponentActivity>(intent).use { scenario ->
            val webView = scenario.awaitWebView()
            compose.waitUntilShown { shadowOf(webView).lastLoadedUrl == "${backend.server.baseUrl}/weborder?lang=en" }
            val page = shadowOf(webView).getJavascriptInterface("AppEvent") as JavaScriptHelper

            // The payment step must not yet offer the Close button.
            page.RootChangeNotification("payment")
            compose.waitForIdle()
            assertTrue(compose.onAllNodes(hasText("Close")).fetchSemanticsNodes().isEmpty())
            // Sync requests so far. Waiting for this count to grow later shows that the order
            // confirmation made a new sync.
            val syncs = backend.requests("/wallet/sync")
            page.RootChangeNotification("orderConfirmation")
            compose.waitForText("Close")
            compose.waitUntilShown { backend.requests("/wallet/sync") > syncs }
        }
    }

    @Test
    fun aWebPageThatFailsToLoadShowsTheErrorUntilItIsConfirmed() {
        // This page is opened through the callback service rather than the coordinator, and its
        // intent is read the same way.
        get<AppCallbackService>(AppCallbackService::class.java).onOpenWebPage("${backend.server.baseUrl}/news/1", false)
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        ActivityScenario.launch<ComponentActivity>(intent).use { scenario ->
            val webView = scenario.awaitWebView()
            // The page's certificate is refused, as the web view reports it to its client.
            val error = SslError(SslError.SSL_UNTRUSTED, SslCertificate("page", "unknown", "", ""), "${backend.server.baseUrl}/news/1")
            // The error goes straight to the web view's client with a fresh handler. The test then
            // checks only the error text shown and its dismissal.
            shadowOf(webView).webViewClient.onReceivedSslError(webView, SslErrorHandler(), error)
            compose.waitForText("Something went wrong. Please try again later.")
            // The node must both say OK and accept clicks, so a plain text node reading OK does
            // not match.
            compose.onNode(hasText("OK") and hasClickAction(), useUnmergedTree = true).performClick()
            compose.waitForGone("Something went wrong. Please try again later.")
        }
    }
}

/*
 * Hosts the basket web view and wires it to BasketWebViewScreenViewModel, which receives the url,
 * resume and pause, back presses and the page client's callbacks, and answers through uiState.
 * One-shot events in that state open the app's web page, open an external app or close the screen.
 * Each is consumed through onActionEventConsumed with its WebActionEvent. The web view is
 * remembered, attached to the view model and reloaded whenever uiState.url changes.
 */
package com.dravirix.moa.walletui.ui.screens.webview.screens

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravirix.moa.walletui.common.activity
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.BackPressHandler
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryButton
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.screens.subviews.ProgressBox
import com.dravirix.moa.walletui.ui.screens.ticket.actions.views.TopActionBar
import com.dravirix.moa.walletui.ui.screens.webview.WebViewConstants
import com.dravirix.moa.walletui.ui.screens.webview.activities.WebViewComposeActivity
import com.dravirix.moa.walletui.ui.screens.webview.model.BasketWebViewScreenViewModel
import com.dravirix.moa.walletui.ui.screens.webview.model.WebActionEvent
import com.dravirix.moa.walletui.ui.screens.webview.views.BasicWebViewClient
import com.dravirix.moa.walletui.ui.screens.webview.views.CustomWebView
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.palm.composestateevents.EventEffect
import de.palm.composestateevents.NavigationEventEffect
import org.koin.compose.viewmodel.koinViewModel

/**
 * Passed as the web client's interaction log title.
 */
private const val TAG = "BasketWebViewScreen"

/**
 * The shop's basket and checkout in a web view whose scripts report to the app: popups and
 * in-app links open in the app's web page, links for the browser go there, and once the payment
 * is confirmed the page can be closed at the bottom. Back goes back in the page's history first.
 */
@Composable
fun BasketWebViewScreen(
    navArgs: BasketWebViewScreenNavArgs,
    navigator: DestinationsNavigator? = null,
    onBackClicked: () -> Unit = { navigator?.popBackStack() },
    viewModel: BasketWebViewScreenViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    // Collected with the lifecycle, so updates pause while the screen is not started.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The navigation url goes to the view model first; the page loads only when the url comes back
    // as uiState.url.
    LaunchedEffect(navArgs.webUrl) { viewModel.setUrl(navArgs.webUrl) }
    // Runs on each resume; the helper builds the effect that runs on pause or disposal from this
    // scope.
    LifecycleResumeEffect(viewModel) {
        viewModel.onResume()
        BasketWebViewScreenPauseOrDisposeEffect(this, viewModel)
    }
    // The system back press is handed to the view model. The screen itself leaves only through
    // backEvent, the top bar or the close button.
    BackPressHandler { viewModel.back() }

    // Handles the events shared with the other web screens, with the activity that hosts this
    // context.
    HandleCommonNavigationEventsEffect(uiState.webViewUiState, viewModel, context.activity)
    // The new activity receives the event's url and this screen's title.
    EventEffect(uiState.webPageEvent, { viewModel.onActionEventConsumed(WebActionEvent.WEB_PAGE) }) { url ->
        context.startActivity(
            Intent(context, WebViewComposeActivity::class.java)
                .putExtra(WebViewConstants.INTENT_WEB_URL, url)
                .putExtra(WebViewConstants.INTENT_TITLE, navArgs.title)
        )
    }
    // Opens the url with ACTION_VIEW, leaving the choice of app to the system.
    EventEffect(uiState.externalWebPageEvent, { viewModel.onActionEventConsumed(WebActionEvent.EXTERNAL_WEB_PAGE) }) { url ->
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
    // Closing calls the same onBackClicked as the top bar and the close button.
    NavigationEventEffect(uiState.backEvent, { viewModel.onActionEventConsumed(WebActionEvent.CLOSE_BASKET_PAGE) }) {
        onBackClicked()
    }

    // remember keeps one web view across recompositions, so its history and page state survive; a
    // new one is built only after this composable leaves composition.
    val webView = remember { basketWebView(context, viewModel) }
    // Keyed on Unit and on a remembered view, so the attach runs once per view, after the first
    // composition.
    LaunchedEffect(Unit) { viewModel.attachWebView(webView) }
    // Skips the empty initial url. Since the effect restarts only on a change, the same url set
    // again does not reload.
    LaunchedEffect(uiState.url) { if (uiState.url.isNotEmpty()) webView.loadUrl(uiState.url) }

    Scaffold(
        topBar = { TopActionBar(title = navArgs.title, onLeadingIconClick = onBackClicked) },
        bottomBar = {
            if (uiState.isCloseButtonVisible) {
                // Shown only while the view model sets isCloseButtonVisible.
                WalletPrimaryButton(
                    text = rememberLocalizedTextRes(WalletTextRes.button_close),
                    onClick = onBackClicked,
                    modifier = Modifier.fillMaxWidth().padding(LocalAppSizes.current.default),
                )
            }
        },
        containerColor = LocalAppColorScheme.current.background,
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.Center) {
            // The factory returns the remembered instance instead of building a view, so the same
            // web view is reused.
            AndroidView(factory = { webView }, modifier = Modifier.fillMaxSize())
            // Drawn over the web view while isLoading is true; the page stays underneath.
            if (uiState.isLoading) ProgressBox()
        }
    }
}

/** The web view with the basket's script interfaces, its page events going to [viewModel]. */
private fun basketWebView(context: Context, viewModel: BasketWebViewScreenViewModel) =
    CustomWebView(context, viewModel, viewModel).apply {
        // Match-parent params, so the view fills the box of the AndroidView.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webViewClient = object : BasicWebViewClient(interactionLogTitle = TAG) {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // The view model hears of the new page before the base client runs.
                viewModel.onPageStarted(url)
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                // The view model also gets the WebView itself, so it can act on the finished page.
                viewModel.onPageFinished(view, url)
                super.onPageFinished(view, url)
            }

            // The view model decides first; only when it returns false does the base client
            // decide. A true result keeps the web view from loading the url itself.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                viewModel.shouldOverrideUrlLoading(view, request) || super.shouldOverrideUrlLoading(view, request)
        }
    }

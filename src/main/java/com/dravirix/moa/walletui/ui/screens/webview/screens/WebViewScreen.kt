/*
 * Shows a web page inside a Compose screen by hosting one long-lived CustomWebView and routing its
 * page callbacks and URL interception to WebViewScreenViewModel. Both public WebViewScreen
 * overloads collect the view model's WebViewUiState, run HandleCommonNavigationEventsEffect for
 * phone, mail and PDF hand-offs, and delegate to WebViewScreenContent. The content composable
 * builds the WebView once, wires its WebViewClient and WebChromeClient to the lambdas it receives,
 * and attaches the view to the view model. URLs reach the WebView from three places: the state at
 * creation, changes to uiState.url, and the saved URL state read by AndroidView's update block.
 * Load and SSL errors raise a view-model flag that shows an alert dialog until it is dismissed.
 */
package com.dravirix.moa.walletui.ui.screens.webview.screens

import android.app.Activity
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Message
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import org.koin.androidx.compose.koinViewModel
import com.dravirix.moa.walletui.common.activity
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.edgetoedge.statusBarEdgeToEdge
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.statusbar.AdaptToEdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.navigation.DeviceDependentDialogStyle
import com.dravirix.moa.walletui.ui.navigation.LocalAppDisplayInformation
import com.dravirix.moa.walletui.ui.screens.dialog.WalletAlertDialogView
import com.dravirix.moa.walletui.ui.screens.ticket.actions.views.TopActionBar
import com.dravirix.moa.walletui.ui.screens.webview.model.WebActionEvent
import com.dravirix.moa.walletui.ui.screens.webview.model.WebViewScreenViewModel
import com.dravirix.moa.walletui.ui.screens.webview.model.WebViewUiState
import com.dravirix.moa.walletui.ui.screens.webview.util.WebViewIntentActions
import com.dravirix.moa.walletui.ui.screens.webview.views.BasicWebViewClient
import com.dravirix.moa.walletui.ui.screens.webview.views.CustomWebView
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.utils.Log
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.palm.composestateevents.NavigationEventEffect

/**
 * Used both as the log tag and as the interactionLogTitle handed to BasicWebViewClient.
 */
private const val TAG = "WebViewScreen"

/**
 * Entry point used with a DestinationsNavigator; closing pops the back stack and does nothing when
 * navigator is null. The error dialog is dismissed through viewModel.closeErrorDialog.
 */
@Composable
fun WebViewScreen(
    navigator: DestinationsNavigator? = null,
    navArgs: WebViewScreenNavArgs,
    viewModel: WebViewScreenViewModel = koinViewModel()
) {
    Log.d(TAG, "--> WebViewScreen, url : ${navArgs.webUrl}, title : ${navArgs.title}}")
    // collectAsState recomposes this screen each time the view model emits a new WebViewUiState.
    val state = viewModel.webViewUiState.collectAsState()
    // rememberSaveable keeps the starting URL across configuration changes; it is passed down as
    // MutableState and read inside AndroidView's update block.
    val webUrlState = rememberSaveable {
        mutableStateOf(navArgs.webUrl)
    }
    // The activity may be null, in which case the intent hand-offs in
    // HandleCommonNavigationEventsEffect are skipped.
    val activity = LocalContext.current.activity
    val appDisplayInformation = LocalAppDisplayInformation.current

    // The dialog style is adapted only when the device reports EDGE_TO_EDGE; other styles leave
    // the window untouched.
    if (appDisplayInformation.deviceDependentDialogStyle == DeviceDependentDialogStyle.EDGE_TO_EDGE) {
        AdaptToEdgeToEdgeDialogStyle()
    }

    HandleCommonNavigationEventsEffect(
        uiState = state.value,
        viewModel = viewModel,
        activity = activity
    )

    // Unlike the second overload, this modifier has no statusBarEdgeToEdge.
    WebViewScreenContent(
        modifier = Modifier
            .fillMaxSize(),
        webViewState = webUrlState,
        title = navArgs.title,
        vmSetUrl = { webUrl ->
            viewModel.setUrl(webUrl)
        },
        uiState = state.value,
        viewModel = viewModel,
        pageStarted = { url ->
            viewModel.onPageStarted(url)
        },
        pageFinished = { view, url ->
            viewModel.onPageFinished(view, url)
        },
        shouldOverrideUrl = { view, request ->
            viewModel.shouldOverrideUrlLoading(view, request)
        },
        showErrorDialog = {
            viewModel.showErrorDialog()
        },
        closeErrorDialog = {
            viewModel.closeErrorDialog()
        },
        onCloseScreen = {
            navigator?.popBackStack()
        }
    )
}

/**
 * Overload for callers that close the screen themselves. It adds statusBarEdgeToEdge to the
 * content, and it dismisses the error dialog with
 * onActionEventConsumed(WebActionEvent.ERROR_DIALOG) rather than closeErrorDialog.
 */
@Composable
fun WebViewScreen(
    navArgs: WebViewScreenNavArgs,
    onCloseScreen: () -> Unit,
    viewModel: WebViewScreenViewModel = koinViewModel()
) {
    Log.d(TAG, "--> WebViewScreen, url : ${navArgs.webUrl}, title : ${navArgs.title}}")
    val state = viewModel.webViewUiState.collectAsState()
    val webUrlState = rememberSaveable {
        mutableStateOf(navArgs.webUrl)
    }
    val activity = LocalContext.current.activity

    HandleCommonNavigationEventsEffect(
        uiState = state.value,
        viewModel = viewModel,
        activity = activity
    )

    WebViewScreenContent(
        modifier = Modifier
            .fillMaxSize()
            .statusBarEdgeToEdge(),
        webViewState = webUrlState,
        title = navArgs.title,
        vmSetUrl = { webUrl ->
            viewModel.setUrl(webUrl)
        },
        uiState = state.value,
        viewModel = viewModel,
        pageStarted = { url ->
            viewModel.onPageStarted(url)
        },
        pageFinished = { view, url ->
            viewModel.onPageFinished(view, url)
        },
        shouldOverrideUrl = { view, request ->
            viewModel.shouldOverrideUrlLoading(view, request)
        },
        showErrorDialog = {
            viewModel.showErrorDialog()
        },
        closeErrorDialog = {
            viewModel.onActionEventConsumed(WebActionEvent.ERROR_DIALOG)
        },
        onCloseScreen = {
            onCloseScreen()
        }
    )
}

/**
 * Common navigation event handler, that handles events to open another app (like mail, pdf, etc).
 * It is used to handle common navigation events for transitions to other apps.
 *
 * @param uiState The state where all needed properties to execute an action to open a mail is listed
 * @param viewModel The viewModel that is notified when an event has been consumed
 * @param activity the android activity that could be used to open the requested app
 */
@Composable
fun HandleCommonNavigationEventsEffect(
    uiState: WebViewUiState,
    viewModel: WebViewScreenViewModel,
    activity: Activity?,
) {
    // Handle navigation event to open phone app
    NavigationEventEffect(
        event = uiState.onOpenPhoneApp,
        onConsumed = { viewModel.onActionEventConsumed(WebActionEvent.PHONE_APP) },
        onNavigationEventReceived = { phone ->
            activity?.let { WebViewIntentActions.startPhoneAction(it, phone) }
        }
    )

    // Handle navigation event to open email
    NavigationEventEffect(
        event = uiState.onOpenMailApp,
        onConsumed = { viewModel.onActionEventConsumed(WebActionEvent.MAIL_TO) },
        onNavigationEventReceived = { mail ->
            activity?.let { WebViewIntentActions.startMailToAction(it, mail) }
        }
    )

    // Handle navigation event to open pdf app
    NavigationEventEffect(
        event = uiState.onOpenPdfApp,
        onConsumed = { viewModel.onActionEventConsumed(WebActionEvent.PDF_APP) },
        onNavigationEventReceived = { pdf ->
            activity?.let { WebViewIntentActions.startPdfAction(it, pdf) }
        }
    )
}

/**
 * Builds and hosts the WebView and shows the top bar and error dialog. It only sends events out
 * through the given lambdas and viewModel, and it reads uiState and webViewState to decide what to
 * load.
 */
@Composable
private fun WebViewScreenContent(
    modifier: Modifier,
    webViewState: MutableState<String>,
    title: String,
    vmSetUrl: (String) -> Unit,
    uiState: WebViewUiState,
    viewModel: WebViewScreenViewModel,
    pageStarted: (String) -> Unit,
    pageFinished: (WebView?, String) -> Unit,
    shouldOverrideUrl: (WebView?, WebResourceRequest?) -> Boolean,
    showErrorDialog: () -> Unit,
    closeErrorDialog: () -> Unit,
    onCloseScreen: () -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on lifecycleOwner, so a new owner removes the old observer and registers a fresh one.
    // onDispose stops resume and pause from reaching the view model once the screen leaves
    // composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Only resume and pause are forwarded; every other lifecycle event is ignored.
                Lifecycle.Event.ON_RESUME -> viewModel.onResume()
                Lifecycle.Event.ON_PAUSE -> viewModel.onPause()
                else -> {}
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // remember creates the WebView once while this composable stays in composition, so
    // recompositions keep the loaded page. The client callbacks capture the lambdas passed during
    // that first composition.
    val view = remember {
        CustomWebView(
            context = context,
            webViewInterface = viewModel,
            basketWebViewInterface = null,
        ).apply {
            // MATCH_PARENT in both directions lets the view fill the padded Box it is placed in.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Each override below notifies the screen's lambda first and then calls the
            // BasicWebViewClient implementation.
            webViewClient = object : BasicWebViewClient(
                interactionLogTitle = TAG
            ) {
                override fun onPageStarted(
                    view: WebView,
                    url: String,
                    favicon: Bitmap?
                ) {
                    pageStarted(url)
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    pageFinished(view, url)
                    super.onPageFinished(view, url)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // When the view model reports the request as handled, returning true keeps the
                    // WebView from loading it and the base class is never asked. Otherwise
                    // BasicWebViewClient decides.
                    if (shouldOverrideUrl(view, request)) {
                        return true
                    }

                    return super.shouldOverrideUrlLoading(view, request)
                }

                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    // The dialog flag is raised before the base class receives the
                    // SslErrorHandler.
                    showErrorDialog()
                    super.onReceivedSslError(view, handler, error)
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    // On current platform versions this overload is called for failed subresource
                    // requests as well as the main page, so any failing request raises the dialog.
                    showErrorDialog()
                    super.onReceivedError(view, request, error)
                }
            }

            webChromeClient = object : WebChromeClient() {
                // Called when a page asks for a new window, for example a target=_blank link. A
                // throwaway WebView is supplied whose only job is to pass its first navigation to
                // shouldOverrideUrl, so the request goes through the same URL handling as the main
                // view.
                override fun onCreateWindow(
                    view: WebView?,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message?
                ): Boolean {
                    // JavaScript is enabled on the secondary view so that script-driven windows
                    // can start their navigation.
                    val newWebView = WebView(context)
                    newWebView.settings.javaScriptEnabled = true
                    // the new window only serves to pass its requests to the url handling
                    newWebView.webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            return shouldOverrideUrl(view, request)
                        }
                    }
                    // The platform delivers a WebViewTransport in resultMsg.obj; the new view is
                    // placed into it to be returned.
                    val transport = resultMsg?.obj as WebView.WebViewTransport
                    transport.webView = newWebView
                    // Sending the message hands the view back to the platform. Returning true
                    // reports that a window was created.
                    resultMsg.sendToTarget()
                    return true
                }
            }

            // Loads the URL the view model already holds at creation time; null or empty skips the
            // load.
            if (!uiState.url.isNullOrEmpty()) {
                this.loadUrl(uiState.url)
            }
        }
    }

    // Runs once, after the first composition, so the view model gets the same instance that
    // AndroidView displays.
    LaunchedEffect(Unit) {
        // to be able to access the webview from the ViewModel
        viewModel.attachWebView(view)
    }

    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            TopActionBar(
                title = title,
                onLeadingIconClick = { onCloseScreen() }
            )
        },
        containerColor = LocalAppColorScheme.current.background,
        contentColor = LocalAppColorScheme.current.typo
    ) { innerPadding ->
        LaunchedEffect(uiState.url) {
            // Re-runs whenever uiState.url changes and loads any non-empty value. On the first
            // composition it repeats the load done at creation.
            uiState.url?.let {
                if (it.isNotEmpty()) {
                    view.loadUrl(it)
                }
            }
        }

        Box(
            modifier = modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // The factory returns the remembered view instead of building a new one. The update
            // block reads webViewState, so it runs after creation and again whenever that value
            // changes. Each run pushes the URL to the view model and then loads it. Example: on
            // entry the navArgs URL is reported via vmSetUrl and then loaded.
            AndroidView(
                factory = { view },
                update = {
                    Log.d(TAG, "AndroidView, update ${webViewState.value}")
                    vmSetUrl(webViewState.value)
                    it.loadUrl(webViewState.value)
                }
            )
            // The dialog stays visible while showErrorDialog is true; dismissing it calls
            // closeErrorDialog, which each entry point maps to a view-model call.
            if (uiState.showErrorDialog) {
                // All three strings come from localized resources, so the dialog follows the app
                // language.
                val confirmText = rememberLocalizedTextRes(WalletTextRes.button_ok)
                val title = rememberLocalizedTextRes(WalletTextRes.alert_info_headline)
                val info = rememberLocalizedTextRes(WalletTextRes.error_unknown)
                WalletAlertDialogView(
                    title = title,
                    text = info,
                    buttonText = confirmText,
                    onDismissRequest = { closeErrorDialog() }
                )
            }
        }
    }
}

/**
 * Preview that renders the content with fixed state and no-op callbacks.
 */
@PreviewLightDark
@Composable
private fun WebViewScreenPreview() {
    val viewModel = remember {
        // An anonymous subclass with no overrides is used only to fill the viewModel parameter.
        object : WebViewScreenViewModel() {}
    }
    DynamicWalletAppTheme {
        val webUrlState = rememberSaveable {
            mutableStateOf("https://www.google.de/")
        }
        // shouldOverrideUrl returns true here, so every navigation inside the preview is reported
        // as handled and nothing new is loaded.
        WebViewScreenContent(
            modifier = Modifier
                .fillMaxSize()
                .statusBarEdgeToEdge(),
            webViewState = webUrlState,
            title = "Test Title",
            vmSetUrl = {},
            uiState = WebViewUiState(
                url = "https:www.google.de",
                false
            ),
            viewModel = viewModel,
            pageStarted = {},
            pageFinished = { _, _ -> },
            shouldOverrideUrl = { _, _ ->
                true
            },
            showErrorDialog = {},
            closeErrorDialog = {},
            onCloseScreen = {}
        )
    }
}

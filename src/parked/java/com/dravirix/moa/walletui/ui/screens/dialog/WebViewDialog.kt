/*
 * Shows a dialog that loads a given URL in an Android WebView with JavaScript enabled, under a top
 * bar with the title and a close button. The caller owns visibility: nothing is composed while
 * isShowingDialog is false, and both the close button and a dismiss request report false through
 * onDialogDone, so the caller must clear the flag itself. Each page start updates a remembered
 * flag from the WebView's history, and that flag turns on a BackHandler that goes back a page
 * instead of leaving the dialog. A preview shows the dialog under the app theme with a fixed
 * medium window size.
 */
package com.dravirix.moa.walletui.ui.screens.dialog

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.utils.Log
import com.dravirix.moa.walletui.ui.utils.PreviewHelper
import com.dravirix.moa.walletui.ui.utils.WindowSizeClass
import com.dravirix.moa.walletui.ui.utils.isWidthMediumOrGreater
import com.dravirix.moa.walletui.ui.utils.localWindowSize

/**
 * Webview Dialog (external link)
 */
@Composable
fun WebViewDialog(isShowingDialog: Boolean, title: String, httpUrl:String,
                  dismissOnBackPress: Boolean = false,
                  onDialogDone: (Boolean) -> Unit) {
    if (isShowingDialog) {
        // Reflection on an anonymous object gives the enclosing method's name, computed once per
        // composition entry and used as the log tag; it may be null.
        val tag = remember { object {}.javaClass.enclosingMethod?.name }
        // Medium or wider windows keep the platform default dialog width, while compact windows
        // pass false so the dialog can span the full screen width.
        val windowSize = localWindowSize.current.isWidthMediumOrGreater()
        // With dismissOnBackPress left at its default of false, the back key does not dismiss the
        // dialog, and any dismiss request reports false just like the close button.
        Dialog(
            onDismissRequest = {
                onDialogDone(false)
            },
            properties = DialogProperties(
                dismissOnBackPress = dismissOnBackPress,
                usePlatformDefaultWidth = windowSize
            ),
        ) {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    TopAppBar(
                        title = {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                WalletText(
                                    title,
                                    style = localAppColorScheme.current.typo,
                                    textAlign = TextAlign.Center
                                )
                            }
                        },
                        navigationIcon = {
                            // Navigation icon (X: close)
                            IconButton(onClick = {
                                Log.d(tag, "--> navigationIcon onClick")
                                onDialogDone(false)
                            }) {
                                Icon(
                                    imageVector = Icons.Rounded.Close,
                                    contentDescription = null,
                                )
                            }
                        },
                        backgroundColor = localAppColorScheme.current.background,
                        contentColor = localAppColorScheme.current.typo,
                        elevation = 12.dp
                    )
                },
                content = {
                    val backEnable = remember { mutableStateOf(false) }
                    var lastWebView: WebView? = null
                    // Webview used to display the webpage
                    AndroidView(
                        factory = { context ->
                            WebView(context).apply {
                                // MATCH_PARENT makes the WebView fill the Scaffold's content area.
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                // A WebViewClient is set so that link navigation stays inside this
                                // WebView.
                                webViewClient = object : WebViewClient() {
                                    // Set back enable
                                    override fun onPageStarted(
                                        view: WebView,
                                        url: String?,
                                        favicon: Bitmap?
                                    ) {
                                        // canGoBack is read at each page start, so the first page
                                        // gives false and back is not intercepted, a followed link
                                        // gives true, and going back to the first page fires this
                                        // again and resets it to false.
                                        backEnable.value = view.canGoBack()
                                    }
                                }
                                settings.javaScriptEnabled = true
                                // The URL is loaded only when the view is created, and the update
                                // block only refreshes lastWebView, so a later change to httpUrl
                                // does not reload the page.
                                loadUrl(httpUrl)
                            }.apply { lastWebView = this }
                        },
                        update = { webView -> lastWebView = webView }
                    )
                    // Detect the back handler when back is press
                    BackHandler(enabled = backEnable.value) {
                        /**
                         * Go back in webpages history
                         */
                        lastWebView?.goBack()
                    }
                },
            )
        }
    }
}

/**
 * Preview of the dialog already shown, inside the app theme.
 */
@Preview
@Composable
fun WebViewDialogPreview() {
    // The dialog only renders here when the helper model has a non-null transport.
    val model = PreviewHelper.getVenueDetailModel()
    val title = rememberLocalizedTextRes(TextResourceEnum.ticket_fansale_title)
    model.transport?.let {
        // A 500 by 800 dp window classed as MEDIUM in both directions makes isWidthMediumOrGreater
        // true, so the preview uses the platform default width.
        CompositionLocalProvider(localWindowSize provides WindowSizeClass(WindowSizeClass.WindowType.MEDIUM, WindowSizeClass.WindowType.MEDIUM, 500.dp, 800.dp)) {
            DynamicWalletAppTheme {
                Surface {
                    // The empty onDialogDone callback never clears the flag, so the dialog stays
                    // open in the preview.
                    WebViewDialog(true, title, "https://www.tickets.example") {

                    }
                }
            }
        }
    }
}

/*
 * Opens a general web-view screen in its own activity. onCreate reads the URL and title from
 * intent extras and renders WebViewScreen inside a Koin context and the dynamic theme, finishing
 * the activity when the screen asks to close.
 */
package com.dravirix.moa.walletui.ui.screens.webview.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.dravirix.moa.walletui.ui.screens.webview.WebViewConstants
import com.dravirix.moa.walletui.ui.screens.webview.screens.WebViewScreen
import com.dravirix.moa.walletui.ui.screens.webview.screens.WebViewScreenNavArgs
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.utils.Log
import org.koin.androidx.compose.KoinAndroidContext
import org.koin.core.component.KoinComponent

/**
 * Activity for displaying web view content using Compose.
 */
class WebViewComposeActivity : ComponentActivity(), KoinComponent {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Unlike the basket activity, this enables edge-to-edge on every SDK level.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Only INTENT_WEB_URL is read here; missing extras become empty strings, not null.
        val url = intent.getStringExtra(WebViewConstants.INTENT_WEB_URL) ?: ""
        val title = intent.getStringExtra(WebViewConstants.INTENT_TITLE) ?: ""

        Log.d(TAG, "--> onCreate, url : $url, title : $title")

        setContent {
            KoinAndroidContext {
                // No isMOA argument is passed, so the theme's default parameter applies.
                DynamicWalletAppTheme {
                    WebViewScreen(
                        navArgs = WebViewScreenNavArgs(url, title),
                        onCloseScreen = { finish() }
                    )
                }
            }
        }
    }

    companion object {
        private const val TAG = "WebViewComposeActivity"
    }
}

/*
 * Hosts the basket web-view screen in its own activity. onCreate reads the URL and title from
 * intent extras, then sets Compose content inside a Koin context and the dynamic theme. The theme
 * variant comes from the injected config provider's isMOA flag, and the screen's back action
 * finishes the activity.
 */
package com.dravirix.moa.walletui.ui.screens.webview.activities

import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import com.dravirix.moa.walletui.domain.WalletUIConfigProvider
import com.dravirix.moa.walletui.ui.screens.webview.WebViewConstants
import com.dravirix.moa.walletui.ui.screens.webview.screens.BasketWebViewScreen
import com.dravirix.moa.walletui.ui.screens.webview.screens.BasketWebViewScreenNavArgs
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.utils.Log
import org.koin.androidx.compose.KoinAndroidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BasketWebViewComposeActivity : ComponentActivity(), KoinComponent {

    @OptIn(ExperimentalMaterial3AdaptiveApi::class)
    private var threePaneScaffoldNavigator: ThreePaneScaffoldNavigator<Any>? = null
    /**
     * The provider is resolved lazily through Koin on first access, which happens inside
     * setContent.
     */
    val walletUIConfigProvider: WalletUIConfigProvider by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled only above API 29, so Android 10 and lower keep their default
        // system bars.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            enableEdgeToEdge()
        }
        super.onCreate(savedInstanceState)

        // INTENT_SHOW_URL takes precedence over INTENT_WEB_URL; if neither is set, the screen gets
        // an empty URL.
        val url = intent.getStringExtra(WebViewConstants.INTENT_SHOW_URL)
                ?: intent.getStringExtra(WebViewConstants.INTENT_WEB_URL)
                ?: ""
        val title = intent.getStringExtra(WebViewConstants.INTENT_TITLE) ?: ""

        Log.d(TAG, "--> onCreate, url : $url, title : $title")

        setContent {
            KoinAndroidContext {
                DynamicWalletAppTheme(walletUIConfigProvider.isMOA) {
                    BasketWebViewScreen(
                            navArgs = BasketWebViewScreenNavArgs(url, title),
                            onBackClicked = { finish() }
                    )
                }
            }
        }
    }

    companion object {
        private const val TAG = "BasketWebViewComposeActivity"
    }
}

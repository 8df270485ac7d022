/*
 * Lifecycle effect result that forwards to the view model's onPause.
 */
package com.dravirix.moa.walletui.ui.screens.webview.screens

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

import com.dravirix.moa.walletui.ui.screens.webview.model.BasketWebViewScreenViewModel

class BasketWebViewScreenPauseOrDisposeEffect(
    private val scope: LifecycleResumePauseEffectScope,
    private val viewModel: BasketWebViewScreenViewModel
) : LifecyclePauseOrDisposeEffectResult {
    /**
     * Lifecycle-compose runs this on pause or when the effect leaves composition, so onPause may
     * follow either event.
     */
    override fun runPauseOrOnDisposeEffect() {
        with(scope) {
            viewModel.onPause()
        }
    }
}

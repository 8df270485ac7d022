/*
 * Cleanup result for a disposable effect that detaches the given observer from the owner's
 * lifecycle.
 */
package com.dravirix.moa.walletui.ui.screens.webview.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class WebViewScreenDisposeEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // Without this step the lifecycle would keep the observer and keep sending it events after
        // the composable is gone.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

package com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

/**
 * Hides the loading spinner when the screen is paused or disposed.
 */
class ExploreFeedScreenRootPauseOrDisposeEffect(
    private val scope: LifecycleResumePauseEffectScope,
    private val viewModel: ExploreFeedViewModel,
) : LifecyclePauseOrDisposeEffectResult {
    /**
     * Runs on pause and on dispose, so the spinner is cleared even when the screen leaves without
     * finishing its load.
     */
    override fun runPauseOrOnDisposeEffect() {
        viewModel.hideLoadingSpinner()
    }
}

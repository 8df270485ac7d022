/*
 * DisposableEffect result whose dispose calls the view model's stopAudio when the effect is
 * disposed.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail

import androidx.compose.runtime.DisposableEffectResult

class StopAudioOnDispose(
    private val viewModel: EventDetailScreenViewModel,
) : DisposableEffectResult {

    override fun dispose() {
        viewModel.stopAudio()
    }
}

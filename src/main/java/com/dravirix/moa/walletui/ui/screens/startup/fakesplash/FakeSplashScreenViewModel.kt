/*
 * Decides once, when created, whether the app starts with the tracking consent or the overview. It
 * publishes that step as a one-shot event for the splash screen.
 */
package com.dravirix.moa.walletui.ui.screens.startup.fakesplash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravirix.moa.walletui.domain.usecases.tracking_consent.HasRequestedTrackingConsentUseCase
import com.dravirix.moa.walletui.wallet.AppStartSequenceStep
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The splash at the start: it leads to the tracking consent until the user has answered it once,
 * then to the overview.
 */
class FakeSplashScreenViewModel(
    private val hasRequestedTrackingConsentUseCase: HasRequestedTrackingConsentUseCase,
) : ViewModel() {

    /**
     * Starts consumed, so the screen does nothing until the check has finished.
     */
    private val _nextStep = MutableStateFlow<StateEventWithContent<AppStartSequenceStep>>(consumed())
    val nextStep: StateFlow<StateEventWithContent<AppStartSequenceStep>> = _nextStep.asStateFlow()

    /**
     * Runs once for the life of the view model, so a configuration change does not repeat the
     * check.
     */
    init {
        viewModelScope.launch {
            // The consent is asked only while it has never been requested. After that, the start
            // goes straight to the overview.
            val step = if (hasRequestedTrackingConsentUseCase.call()) {
                AppStartSequenceStep.OVERVIEW
            } else {
                AppStartSequenceStep.TRACKING_CONSENT
            }
            _nextStep.value = triggered(step)
        }
    }

    /**
     * Called by the screen after it navigates, so the step is not acted on again.
     */
    fun onNextStepConsumed() {
        _nextStep.value = consumed()
    }
}

/*
 * Holds the state of the tracking consent screen, which switches between an info page and a
 * settings page. The switch starts from the consents currently permitted. Saving applies the
 * chosen consents, stores the time of the answer, and then raises exactly one of two navigation
 * events. Which one depends on whether the screen was opened from the splash. The screen has to
 * call onNavigationEventConsumed after navigating.
 */
package com.dravirix.moa.walletui.ui.screens.startup.trackingconsent

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravirix.moa.addon.api.tracking.TrackingService
import com.dravirix.moa.core.api.permission.PermissionService
import com.dravirix.moa.core.api.permission.TrackingConsent
import com.dravirix.moa.wallet.api.push.PushNotificationService
import com.dravirix.moa.walletui.data.AppDataStoreService
import com.dravirix.moa.walletui.domain.usecases.error.EmitNoBrowserErrorUseCase
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlin.time.Clock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The tracking consent: the user's answer goes to the tracking, and the time of the answer is
 * kept, so that the start asks only once. Asked during the start, it goes on to the overview;
 * opened from the menu, it goes back.
 */
class TrackingConsentScreenViewModel(
    private val appDataStoreService: AppDataStoreService,
    private val noBrowserErrorUseCase: EmitNoBrowserErrorUseCase,
    private val trackingService: TrackingService,
    private val pushNotificationService: PushNotificationService,
    private val permissionService: PermissionService,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Read by the same name as the navigation argument. When it is missing, the screen behaves as
     * if opened from the menu and goes back after saving.
     */
    private val isFromSplashScreen = savedStateHandle.get<Boolean>("isFromSplashScreen") ?: false

    private val _uiState = MutableStateFlow(TrackingConsentScreenState())
    val uiState: StateFlow<TrackingConsentScreenState> = _uiState.asStateFlow()

    init {
        // Reads only the first list of permitted consents. Later changes elsewhere do not move the
        // switch.
        viewModelScope.launch { setFunctional(TrackingConsent.FUNCTIONAL in permissionService.watchPermittedTrackingConsents().first()) }
    }

    /**
     * Returns to the info page and clears loading, but keeps the switch where it is.
     */
    fun initialize() {
        _uiState.update { it.copy(isInfoScreen = true, isLoading = false) }
    }

    fun setInfoScreen(isInfoScreen: Boolean) {
        _uiState.update { it.copy(isInfoScreen = isInfoScreen) }
    }

    fun setFunctional(isFunctionalOn: Boolean) {
        _uiState.update { it.copy(isFunctionalOn = isFunctionalOn) }
    }

    /** Back from the settings leads to the info; from the info, back leaves, unless the start asks. */
    fun evaluateNextScreen() {
        // On the settings page, back shows the info page. On the info page, back leaves only when
        // opened from the menu. During the start it does nothing, so the question cannot be
        // skipped.
        when {
            !_uiState.value.isInfoScreen -> setInfoScreen(true)
            !isFromSplashScreen -> _uiState.update { it.copy(onNavigateBack = triggered) }
        }
    }

    fun saveLastConsentAndProceed() {
        viewModelScope.launch {
            // Marks the save as running before any slow work starts.
            _uiState.update { it.copy(isLoading = true) }
            // Switch on gives {FUNCTIONAL}. Switch off gives an empty set, which withdraws every
            // consent.
            val consents = if (_uiState.value.isFunctionalOn) setOf(TrackingConsent.FUNCTIONAL) else emptySet()
            // Waits until the tracking has applied the consents before the answer's time is
            // stored.
            trackingService.setPermittedTrackingConsents(consents).join()
            // Stores the time of the answer in epoch milliseconds.
            appDataStoreService.saveLastConsent(Clock.System.now().toEpochMilliseconds())
            // Only one navigation event is raised: the overview during the start, or back when
            // opened from the menu.
            _uiState.update {
                it.copy(
                    isLoading = false,
                    onNavigateToOverview = if (isFromSplashScreen) triggered else consumed,
                    onNavigateBack = if (isFromSplashScreen) consumed else triggered,
                )
            }
        }
    }

    fun onNavigationEventConsumed() {
        _uiState.update { it.copy(onNavigateToOverview = consumed, onNavigateBack = consumed) }
    }

    /**
     * Called by the screen when a link cannot be opened.
     */
    fun onNoBrowserAvailable() {
        viewModelScope.launch { noBrowserErrorUseCase.call() }
    }
}

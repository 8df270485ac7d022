/*
 * Backs the overlay dialog with a single state flow that the UI reads. An overlay passed in the
 * navigation arguments is shown directly; otherwise an overlay id is loaded through the data use
 * case, which yields either the overlay or a translatable error. Link taps run the deep-link use
 * case and emit its result on the navigation bus. A failed or null link raises a one-shot close
 * event that the UI must consume.
 */
package com.dravirix.moa.walletui.ui.screens.overlay

import android.app.NotificationManager
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravirix.moa.addon.api.tracking.TrackingService
import com.dravirix.moa.wallet.api.error.WalletErrorMessage
import com.dravirix.moa.walletui.domain.usecases.crm.LoadOverlayDataUseCase
import com.dravirix.moa.walletui.domain.usecases.crm.LoadOverlayResult
import com.dravirix.moa.walletui.domain.usecases.deeplink.ProcessWalletDeepLinkUseCase
import com.dravirix.moa.walletui.events.NavigationEventBus
import com.dravirix.moa.walletui.i18n.asTranslatable
import com.dravirix.moa.walletui.ui.utils.Log
import com.ramcosta.composedestinations.generated.destinations.RootOverlayDialogScreenDestination
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class OverlayViewModel(
    private val processWalletDeepLinkUseCase: ProcessWalletDeepLinkUseCase,
    private val loadOverlayDataUseCase: LoadOverlayDataUseCase,
    private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val trackingProvider: TrackingService,
    private val navigationEventBus: NavigationEventBus,
) : ViewModel() {

    private val _overlayState: MutableStateFlow<OverlayScreenState> =
        MutableStateFlow(OverlayScreenState())
    val overlayState: StateFlow<OverlayScreenState> = _overlayState.asStateFlow()

    /**
     * Holds the running link job, so repeated taps while it is active start no second request.
     */
    private var linkProcessingJob: Job? = null

    private val navArgs: OverlayDialogScreenNavArgs =
        RootOverlayDialogScreenDestination.argsFrom(savedStateHandle)

    /**
     * This block must come after navArgs, because Kotlin runs initializers and init blocks in
     * declaration order. Placed above navArgs, it would read an unset property.
     */
    init {
        initializeOverlay()
    }

    fun onLinkClicked(link: String?) {
        if (link != null) {
            if (linkProcessingJob?.isActive == true) return

            // On success the result goes to the navigation bus; on failure the dialog closes
            // instead of showing an error.
            linkProcessingJob = viewModelScope.launch {
                processWalletDeepLinkUseCase.call(link)
                    .onSuccess { navigationEventBus.emit(it) }
                    .onFailure { _overlayState.update { it.copy(closeDialog = triggered) } }
            }
        } else {
            // A null link skips the use case and only closes the dialog.
            _overlayState.update { it.copy(closeDialog = triggered) }
        }
    }

    /**
     * Marks the close event as handled so that it does not fire again for the same state.
     */
    fun onCloseDialogConsumed() {
        _overlayState.update { it.copy(closeDialog = consumed) }
    }

    private fun initializeOverlay() {
        val initialOverlay = navArgs.overlay
        val overlayId = navArgs.overlayId
        // A passed overlay wins over an id. With neither, nothing is loaded and the state keeps
        // its defaults.
        when {
            initialOverlay != null -> {
                _overlayState.update { it.copy(overlay = initialOverlay, loading = false) }
            }

            overlayId != null -> {
                fetchOverlay(overlayId)
            }
        }
    }

    private fun fetchOverlay(overlayId: String) {
        viewModelScope.launch {
            _overlayState.update {
                it.copy(
                    loading = true
                )
            }
            when (val result = loadOverlayDataUseCase.call(overlayId)) {
                is LoadOverlayResult.OverlayAvailable -> {
                    // The overlay id is also the notification id, so the matching notification is
                    // dismissed only once the overlay has loaded.
                    removeNotification(overlayId)
                    _overlayState.update {
                        it.copy(
                            overlay = result.overlay,
                            showErrorMessage = null
                        )
                    }
                }

                is LoadOverlayResult.Error -> {
                    _overlayState.update {
                        it.copy(
                            overlay = null,
                            showErrorMessage = result.errorMessage.asTranslatable()
                        )
                    }
                }

                else -> _overlayState.update {
                    // Any result other than available or error is shown as the not-found message.
                    it.copy(
                        overlay = null,
                        showErrorMessage =
                            WalletErrorMessage.CRM_OVERLAY_NOT_FOUND.asTranslatable()
                    )
                }
            }
        }.invokeOnCompletion {
            // Runs whether the job ends normally, fails or is cancelled, so loading is cleared on
            // every path.
            _overlayState.update {
                it.copy(
                    loading = false
                )
            }
        }
    }

    private fun removeNotification(overlayId: String) {
        try {
            // The id must parse as an Int. "42" cancels notification 42, while a non-numeric id
            // throws NumberFormatException, which is caught and logged.
            val ns = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            ns?.cancel(overlayId.toInt())
        } catch (e: Exception) {
            Log.e("OverlayViewModel", "cancel notification $overlayId", e)
        }
    }
}

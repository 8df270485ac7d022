/*
 * Turns the venue screen's navigation arguments into one fixed screen state. The chosen page picks
 * the title resource, and the image URL and text pass through unchanged.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.venueinfo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.ramcosta.composedestinations.generated.destinations.RootVenueInfoScreenDestination
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The venue information page of the screen's arguments: parking, transport or barrier-free access. */
class VenueInfoViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * The arguments are read once, at construction, from the saved state that the navigation
     * destination stored.
     */
    private val navArgs = RootVenueInfoScreenDestination.argsFrom(savedStateHandle)

    /**
     * The state never changes after creation. The mutable flow is exposed read-only only so that
     * the screen can collect it like any other state.
     */
    val uiState: StateFlow<VenueInfoScreenState> = MutableStateFlow(
        VenueInfoScreenState(
            title = when (navArgs.destination) {
                VenueDestination.PARKING -> WalletTextRes.detail_venue_parking
                VenueDestination.TRANSPORT -> WalletTextRes.detail_venue_transport
                VenueDestination.BARRIER_FREE -> WalletTextRes.detail_venue_barrierfree
            },
            imageUrl = navArgs.imageUrl,
            text = navArgs.text,
        )
    ).asStateFlow()
}

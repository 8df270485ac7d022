package com.dravirix.moa.walletui.ui.screens.eventdetail.venueinfo

/** The venue information page to show, with its image and text. */
data class VenueInfoNavArgs(
    val venueId: String,
    val imageUrl: String?,
    val text: String?,
    val destination: VenueDestination,
)

package com.dravirix.moa.walletui.ui.screens.eventdetail.venueinfo

/** Which information page of a venue is shown. */
enum class VenueDestination { PARKING, TRANSPORT, BARRIER_FREE }

package com.dravirix.moa.walletui.ui.screens.eventdetail.venueinfo

import com.dravirix.moa.wallet.api.liveevent.models.catalog.VenueInfoItem

/** A tap on one of a venue's information pages, with the page's content. */
data class VenueInfoClickData(
    val venueId: String?,
    val destination: VenueDestination,
    val venueInfoItem: VenueInfoItem,
    val performerId: String? = null,
)

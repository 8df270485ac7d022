package com.dravirix.moa.walletui.ui.screens.eventdetail.venueinfo

import com.dravirix.moa.walletui.i18n.WalletTextRes

/** What the venue screen shows: the page's title, its image and its text. */
data class VenueInfoScreenState(
    val title: WalletTextRes,
    val imageUrl: String?,
    val text: String?,
)

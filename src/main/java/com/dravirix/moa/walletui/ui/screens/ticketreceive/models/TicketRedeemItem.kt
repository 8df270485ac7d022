package com.dravirix.moa.walletui.ui.screens.ticketreceive.models

import kotlinx.serialization.Serializable

/** A claim link's forwarded pass: what redeeming it needs, and its event when the link names it. */
@Serializable
data class TicketRedeemItem(
    val passId: String,
    val token: String,
    val tdlEventId: String? = null,
)

package com.dravirix.moa.walletui.ui.screens.ticket.tabs

/** The event whose ticket pages are shown, opened on [selectedTdlTicketId] when given. */
data class TicketTabNavArgs(
    val tdlEventId: String,
    val selectedTdlTicketId: String? = null,
    val isFromDeepLink: Boolean = false,
)

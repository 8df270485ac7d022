package com.dravirix.moa.walletui.ui.screens.ticket.tabs.models

import com.dravirix.moa.wallet.api.ticket.models.TicketCTA

/** An action chosen on a ticket. */
data class TicketActionData(
    val tdlTicketId: String,
    val ticketAction: TicketCTA,
)

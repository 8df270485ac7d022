package com.dravirix.moa.walletui.ui.screens.ticket.detail.header

import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum

/** A ticket action as its button shows it: icon, label, the link it shares (if any) and the action. */
data class LinkProviderData(
    val icon: IconResourceEnum,
    val title: String,
    val linkUrl: String?,
    val action: TicketCTA,
)

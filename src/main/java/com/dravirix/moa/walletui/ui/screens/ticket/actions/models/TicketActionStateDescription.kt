package com.dravirix.moa.walletui.ui.screens.ticket.actions.models

import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum

/**
 * What a ticket action screen (forward, cancel forward, hand back) shows in one of its steps: the
 * texts, the icon, the buttons and, after a failed request, the error in place of the texts.
 */
data class TicketActionStateDescription(
    val headline: WalletTextRes? = null,
    val description: WalletTextRes? = null,
    val highlightedDescription: WalletTextRes? = null,
    val bulletPoints: List<WalletTextRes> = emptyList(),
    val subtitle: WalletTextRes? = null,
    val subDescription: WalletTextRes? = null,
    val sdkError: SDKException? = null,
    val iconEnum: IconResourceEnum? = null,
    val showCloseButton: Boolean = true,
    val cancelButton: WalletTextRes? = null,
    val actionButton: WalletTextRes? = null,
)

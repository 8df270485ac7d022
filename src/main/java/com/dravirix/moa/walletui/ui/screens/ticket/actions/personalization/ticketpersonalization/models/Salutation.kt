/*
 * Pairs each way of addressing the ticket holder with the text resource that names it.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization.models

import com.dravirix.moa.walletui.i18n.WalletTextRes

/** How the ticket holder is addressed. */
enum class Salutation(val translationRes: WalletTextRes) {
    MR(WalletTextRes.ticket_personalization_salutation_mr),
    MISS(WalletTextRes.ticket_personalization_salutation_miss),
}

package com.dravirix.moa.walletui.domain.usecases.fansale

import com.dravirix.moa.core.api.common.OptionalServiceResult
import com.dravirix.moa.wallet.api.fansale.FanSaleService
import com.dravirix.moa.wallet.api.ticket.TicketService
import com.dravirix.moa.walletui.domain.WalletUIConfigProvider

/**
 * The resale web shop's address for the chosen tickets of an event, with the app's tracking
 * parameters; null when there is none.
 */
class PrepareFanSaleLinkUseCase(
    private val walletUIConfigProvider: WalletUIConfigProvider,
    private val fanSaleService: FanSaleService,
    private val ticketService: TicketService,
) {
    suspend fun call(tickets: List<String>, tdlEventId: String): String? {
        // Ticket ids the ticket service can't find for this event are dropped, not reported.
        val selected = tickets.mapNotNull { ticketService.getTicket(it, tdlEventId) }
        val url = (fanSaleService.getFanSaleURLForSelectedTickets(selected) as? OptionalServiceResult.Success)?.resultObject ?: return null
        val utm = walletUIConfigProvider.getUtmTrackingParams() ?: return url
        // An address that already has a query gets "&", e.g. shop?a=1 with utm_x=y gives
        // shop?a=1&utm_x=y.
        return url + (if ('?' in url) "&" else "?") + utm
    }
}

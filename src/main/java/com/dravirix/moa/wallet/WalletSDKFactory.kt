/*
 * Hands out the wallet SDK's services by resolving each one from the running Koin container
 * through KoinComponent's get. A call fails unless Koin has been started with modules that define
 * the requested type. Each call resolves the type again, and whether it gets a shared or a new
 * instance depends on how the module defines that type.
 */
package com.dravirix.moa.wallet

import com.dravirix.moa.wallet.api.cancellation.CancellationService
import com.dravirix.moa.wallet.api.crm.OverlayService
import com.dravirix.moa.wallet.api.debug.DebugService
import com.dravirix.moa.wallet.api.fansale.FanSaleService
import com.dravirix.moa.wallet.api.liveevent.LiveEventLoadService
import com.dravirix.moa.wallet.api.liveevent.LiveEventService
import com.dravirix.moa.wallet.api.liveevent.OnlineCatalogDataService
import com.dravirix.moa.wallet.api.messagehub.MessageHubService
import com.dravirix.moa.wallet.api.order.OrderService
import com.dravirix.moa.wallet.api.pass.PassService
import com.dravirix.moa.wallet.api.pass.TANService
import com.dravirix.moa.wallet.api.push.PushNotificationService
import com.dravirix.moa.wallet.api.ticket.TicketService
import com.dravirix.moa.wallet.api.ticket.info.TicketInfoService
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The wallet SDK's services, over the wallet modules of the running Koin.
 */
object WalletSDKFactory : KoinComponent {
    /**
     * The declared return type alone selects the Koin definition, since get() is called without a
     * qualifier or parameters.
     */
    fun liveEventService(): LiveEventService = get()
    fun liveEventLoadService(): LiveEventLoadService = get()
    fun onlineCatalogDataService(): OnlineCatalogDataService = get()
    fun ticketService(): TicketService = get()
    fun ticketInfoService(): TicketInfoService = get()
    fun passService(): PassService = get()
    fun tanService(): TANService = get()
    fun fanSaleService(): FanSaleService = get()
    fun cancellationService(): CancellationService = get()
    fun orderService(): OrderService = get()
    fun messageHubService(): MessageHubService = get()
    fun overlayService(): OverlayService = get()
    fun debugService(): DebugService = get()
    fun pushNotificationService(): PushNotificationService = get()
}

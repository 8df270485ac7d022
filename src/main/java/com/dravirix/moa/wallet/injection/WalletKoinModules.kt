/*
 * Koin wiring of the wallet: repositoryWalletModule builds the database repository, the network
 * clients and the repositories, and serviceWalletModule builds the public services on top of them.
 * In the first module every binding except the database repository is a factory, so each injection
 * gets a new instance. Every binding in the second module is a single.
 */
package com.dravirix.moa.wallet.injection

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
import com.dravirix.moa.wallet.data.common.network.MyCartRepersonalizationAPI
import com.dravirix.moa.wallet.data.common.network.MyCartRepersonalizationAPIImpl
import com.dravirix.moa.wallet.data.common.network.ResaleOfferAPI
import com.dravirix.moa.wallet.data.common.network.ResaleOfferAPIImpl
import com.dravirix.moa.wallet.data.common.network.WalletApi
import com.dravirix.moa.wallet.data.common.persistence.db.local.WalletDBRepository
import com.dravirix.moa.wallet.data.common.persistence.db.local.WalletDBRepositoryImpl
import com.dravirix.moa.wallet.data.fansale.FanSaleRepositoryImpl
import com.dravirix.moa.wallet.data.liveevent.LiveEventRepositoryImpl
import com.dravirix.moa.wallet.data.syncupdate.SyncUpdateRepositoryImpl
import com.dravirix.moa.wallet.domain.cancellation.CancellationServiceImpl
import com.dravirix.moa.wallet.domain.crm.OverlayServiceImpl
import com.dravirix.moa.wallet.domain.debug.DebugServiceImpl
import com.dravirix.moa.wallet.domain.fansale.FanSaleRepository
import com.dravirix.moa.wallet.domain.fansale.FanSaleServiceImpl
import com.dravirix.moa.wallet.domain.liveevent.LiveEventLoadServiceImpl
import com.dravirix.moa.wallet.domain.liveevent.LiveEventRepository
import com.dravirix.moa.wallet.domain.liveevent.LiveEventServiceImpl
import com.dravirix.moa.wallet.domain.liveevent.OnlineCatalogDataServiceImpl
import com.dravirix.moa.wallet.domain.messagehub.MessageHubServiceImpl
import com.dravirix.moa.wallet.domain.pass.PassServiceImpl
import com.dravirix.moa.wallet.domain.pass.TANServiceImpl
import com.dravirix.moa.wallet.domain.syncupdate.SyncUpdateRepository
import com.dravirix.moa.wallet.domain.ticket.TicketServiceImpl
import com.dravirix.moa.wallet.domain.ticket.info.TicketInfoServiceImpl
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * The wallet's repositories over the core's database, KtorApi and configuration. The database
 * repository is a single, so every watcher sees every write.
 */
val repositoryWalletModule = module {
    // This is the only single in this module, so every factory below that calls get() for it
    // shares the one instance.
    single<WalletDBRepository> { WalletDBRepositoryImpl(appDatabase = get()) }
    // The KtorApi is requested with the parameter "WalletApi", while MyCartRepersonalizationAPI
    // asks with its own name, so the two clients are resolved with different parameters.
    factory { WalletApi(ktorApi = get { parametersOf("WalletApi") }, sdkConfigRepository = get()) }
    // Being a factory, each dependent gets its own SyncUpdateRepositoryImpl, so any state it holds
    // is not shared between services.
    factory<SyncUpdateRepository> { SyncUpdateRepositoryImpl(walletApi = get(), walletDBRepository = get(), clock = get()) }
    factory<LiveEventRepository> { LiveEventRepositoryImpl(walletDbRepository = get(), sdkConfigRepository = get(), clock = get()) }
    factory<ResaleOfferAPI> { ResaleOfferAPIImpl(walletApi = get()) }
    factory<MyCartRepersonalizationAPI> {
        // This client does not go through WalletApi; it takes its own KtorApi together with the
        // core database source and the remote config.
        MyCartRepersonalizationAPIImpl(ktorApi = get { parametersOf("MyCartRepersonalizationAPI") }, coreDBSource = get(), remoteConfigRepository = get())
    }
    // The parameter is named syncUpdateRepositoryImpl, but it gets whatever SyncUpdateRepository
    // is bound, here a new instance from the factory above.
    factory<FanSaleRepository> { FanSaleRepositoryImpl(syncUpdateRepositoryImpl = get(), resaleOfferAPI = get()) }
}

/**
 * The wallet's services, handed out by [com.dravirix.moa.wallet.WalletSDKFactory]. Singles, since
 * the message hub and the TAN checks keep what they loaded.
 */
val serviceWalletModule = module {
    // Dispatchers.Default is passed in directly rather than resolved from Koin, so it cannot be
    // swapped through the container.
    single<LiveEventService> { LiveEventServiceImpl(liveEventRepository = get(), remoteConfigRepository = get(), clock = get(), defaultDispatcher = Dispatchers.Default) }
    single<LiveEventLoadService> { LiveEventLoadServiceImpl(syncUpdateRepository = get()) }
    single<OnlineCatalogDataService> { OnlineCatalogDataServiceImpl(walletApi = get()) }
    // Shares the WalletDBRepository single with LiveEventRepositoryImpl, so getTicket reads the
    // same database the ticket flows watch.
    single<TicketService> { TicketServiceImpl(liveEventRepository = get(), walletDBRepository = get(), myCartRepersonalizationAPI = get()) }
    single<TicketInfoService> { TicketInfoServiceImpl(liveEventRepository = get(), sdkConfigRepository = get(), clock = get()) }
    single<PassService> { PassServiceImpl(syncUpdateRepository = get(), liveEventRepository = get(), sdkConfigRepository = get(), clock = get()) }
    single<TANService> { TANServiceImpl(walletApi = get(), syncUpdateRepository = get(), clock = get()) }
    // FanSaleRepository is a factory, so this single keeps the one repository instance it was
    // built with.
    single<FanSaleService> { FanSaleServiceImpl(fanSaleRepository = get(), liveEventRepository = get(), remoteConfigRepository = get()) }
    single<CancellationService> { CancellationServiceImpl(liveEventRepository = get(), remoteConfigRepository = get()) }
    // The empty anonymous object compiles only because every member of the interface has a
    // default, and those defaults answer every call.
    single<OrderService> { object : OrderService {} }
    // A single, so every screen that injects MessageHubService sees the same in-memory message
    // list.
    single<MessageHubService> { MessageHubServiceImpl(walletApi = get()) }
    single<OverlayService> { OverlayServiceImpl(walletApi = get()) }
    // deleteLocalPassList acts on the same database instance that LiveEventRepositoryImpl and
    // TicketServiceImpl read.
    single<DebugService> { DebugServiceImpl(walletDBRepository = get(), syncUpdateRepository = get()) }
    // Like OrderService, every member falls back to the interface's defaults.
    single<PushNotificationService> { object : PushNotificationService {} }
}

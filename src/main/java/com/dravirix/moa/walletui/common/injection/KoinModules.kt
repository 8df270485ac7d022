/*
 * Wires the wallet UI library into Koin and hands the result out as five modules through
 * provideWalletUiLibraryModules. appModule holds long-lived singletons around one shared
 * NavigationEventBus, useCaseModule and controllerModule build a fresh object per injection, and
 * viewModelModule builds view models that read their screen arguments from the SavedStateHandle
 * Koin supplies. Many dependencies come straight from WalletSDKFactory, CoreSDK or AddonSDK rather
 * than from the container, and those calls sit inside each definition lambda, so they run when the
 * definition is resolved, not when the module is declared. Types fetched with get() that no module
 * here declares, such as ImageLoader, LocaleProvider or SavedStateHandle, must be available in the
 * running container, or resolving the definition that asks for them throws.
 */
package com.dravirix.moa.walletui.common.injection

import androidx.lifecycle.SavedStateHandle

import coil3.ImageLoader

import com.dravirix.moa.addon.AddonSDK
import com.dravirix.moa.android.core.api.locale.LocaleProvider
import com.dravirix.moa.core.CoreSDK
import com.dravirix.moa.core.api.network.NetworkService
import com.dravirix.moa.wallet.WalletSDKFactory
import com.dravirix.moa.walletui.common.delegate.ImagePreload
import com.dravirix.moa.walletui.data.DeepLinkProcessingService
import com.dravirix.moa.walletui.data.PushDataProcessingService
import com.dravirix.moa.walletui.domain.services.AudioPlayerUIUpdateService
import com.dravirix.moa.walletui.domain.services.TanTriggerService
import com.dravirix.moa.walletui.domain.usecases.account.BuildAccountURLUseCase
import com.dravirix.moa.walletui.domain.usecases.auth.WatchLoginStateUseCase
import com.dravirix.moa.walletui.domain.usecases.crm.LoadOverlayDataUseCase
import com.dravirix.moa.walletui.domain.usecases.crm.RequestCRMDataUseCase
import com.dravirix.moa.walletui.domain.usecases.customerinfo.WatchCustomerInfoUseCase
import com.dravirix.moa.walletui.domain.usecases.deeplink.ProcessWalletDeepLinkUseCase
import com.dravirix.moa.walletui.domain.usecases.error.EmitNoBrowserErrorUseCase
import com.dravirix.moa.walletui.domain.usecases.fansale.PrepareFanSaleLinkUseCase
import com.dravirix.moa.walletui.domain.usecases.messagehub.ReloadMessageHubMessagesUseCase
import com.dravirix.moa.walletui.domain.usecases.messagehub.WatchMessagePreviewsForEventUseCase
import com.dravirix.moa.walletui.domain.usecases.messagehub.WatchMessagesUseCase
import com.dravirix.moa.walletui.domain.usecases.personalization.PersonalizationFormFieldController
import com.dravirix.moa.walletui.domain.usecases.personalization.ValidatePersonalizationInputFieldUseCase
import com.dravirix.moa.walletui.domain.usecases.ticket.GetTicketShareDataUseCase
import com.dravirix.moa.walletui.domain.usecases.ticketcancellation.PrepareCancelTicketUseCase
import com.dravirix.moa.walletui.domain.usecases.tracking_consent.HasRequestedTrackingConsentUseCase
import com.dravirix.moa.walletui.domain.usecases.tracking_consent.SetTrackingConsentRequestedUseCase
import com.dravirix.moa.walletui.events.NavigationEventBus
import com.dravirix.moa.walletui.ui.common.displaybrightness.DisplayBrightnessController
import com.dravirix.moa.walletui.ui.common.i18n.TextResourceMapper
import com.dravirix.moa.walletui.ui.navigation.WalletDeepLinkProcessor
import com.dravirix.moa.walletui.ui.screens.eventdetail.EventDetailScreenNavArgs
import com.dravirix.moa.walletui.ui.screens.eventdetail.EventDetailScreenViewModel
import com.dravirix.moa.walletui.ui.screens.eventdetail.venueinfo.VenueInfoViewModel
import com.dravirix.moa.walletui.ui.screens.overlay.OverlayViewModel
import com.dravirix.moa.walletui.ui.screens.overview.OverviewScreenViewModel
import com.dravirix.moa.walletui.ui.screens.overview.menu.MenuScreenViewModel
import com.dravirix.moa.walletui.ui.screens.p24only.message_hub.dialog.MessageHubInfoDialogScreenViewModel
import com.dravirix.moa.walletui.ui.screens.p24only.souvenirticket.SouvenirTicketViewModel
import com.dravirix.moa.walletui.ui.screens.startup.fakesplash.FakeSplashScreenViewModel
import com.dravirix.moa.walletui.ui.screens.startup.trackingconsent.TrackingConsentScreenViewModel
import com.dravirix.moa.walletui.ui.screens.tan.TanValidationScreenViewModel
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelforward.CancelForwardViewModel
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket.CancelTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket.CancelTicketViewModel
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.FanSaleNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.FanSaleViewModel
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.FanSaleSummaryViewModel
import com.dravirix.moa.walletui.ui.screens.ticket.actions.forward.ForwardTicketViewModel
import com.dravirix.moa.walletui.ui.screens.ticket.actions.handback.HandBackTicketViewModel
import com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization.TicketPersonalizationViewModel
import com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketselection.TicketPersonalizationTicketSelectionViewModel
import com.dravirix.moa.walletui.ui.screens.ticket.tabs.TicketTabScreenViewModel
import com.dravirix.moa.walletui.ui.screens.ticketreceive.TicketReceiveScreenViewModel
import com.dravirix.moa.walletui.ui.screens.webview.model.BasketWebViewScreenViewModel
import com.dravirix.moa.walletui.ui.screens.webview.model.WebViewScreenViewModel
import com.ramcosta.composedestinations.generated.destinations.RootEventDetailScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootHandBackTicketScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootMessageHubInfoDialogScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootTicketPersonalizationScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootTicketReceiveScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootTicketTabScreenDestination
import com.ramcosta.composedestinations.generated.navArgs

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Singletons are created lazily on first lookup and then reused for the life of the container; the
 * one exception here is the dispatcher, which is built eagerly when Koin starts.
 */
val appModule = module {

    // Built once, so this service keeps the single NavigationEventBus instance and the
    // ProcessWalletDeepLinkUseCase instance it received on first resolution for as long as the
    // container lives, even though the use case itself is a factory.
    single {
        DeepLinkProcessingService(get<NavigationEventBus>(), get<ProcessWalletDeepLinkUseCase>())
    }

    // Declared as a singleton so the deep-link and push services, WalletDeepLinkProcessor and the
    // view models that inject navigationEventBus all receive the same instance rather than
    // separate copies.
    singleOf(::NavigationEventBus)

    // androidContext() returns the Context registered when Koin was started; resolution throws if
    // none was registered.
    single { ImagePreload(androidContext(), get<ImageLoader>()) }

    // Binds the CoroutineDispatcher type to Dispatchers.IO, so any get<CoroutineDispatcher>() in
    // the graph receives the IO dispatcher; createdAtStart resolves it during Koin startup instead
    // of on first use.
    singleOf<CoroutineDispatcher>({ Dispatchers.IO }) { createdAtStart() }

    singleOf(::DisplayBrightnessController)

    singleOf(::AudioPlayerUIUpdateService)

    // Takes the same two dependencies as DeepLinkProcessingService; being a separate singleton, it
    // holds its own use-case instance but shares the one NavigationEventBus.
    single {
        PushDataProcessingService(get<NavigationEventBus>(), get<ProcessWalletDeepLinkUseCase>())
    }

    // A factory, unlike the two services above: each injection gets a new processor, yet all of
    // them post to the shared singleton bus.
    factory {
        WalletDeepLinkProcessor(get<NavigationEventBus>(), get<ProcessWalletDeepLinkUseCase>())
    }

    // The TAN service comes from the SDK once, when this singleton is first built; the second
    // argument is resolved by the constructor's parameter type.
    single {
        TanTriggerService(WalletSDKFactory.tanService(), get())
    }
}

/**
 * Every use case is a factory, so no state is shared between consumers through these objects; any
 * sharing happens only inside the SDK services they wrap.
 */
val useCaseModule = module {
    // Takes only SDK services and no container lookups, so it resolves even when nothing else in
    // the container is available.
    factory {
        WatchMessagePreviewsForEventUseCase(
            liveEventService = WalletSDKFactory.liveEventService(),
            messageHubService = WalletSDKFactory.messageHubService(),
        )
    }

    // factoryOf resolves each constructor parameter by its type from the container, so adding a
    // parameter means its type must also be declared somewhere in the graph.
    factoryOf(::ProcessWalletDeepLinkUseCase)

    // Both arguments are looked up by the types of the constructor's parameters, in positional
    // order.
    factory { RequestCRMDataUseCase(get(), get()) }
    factory { LoadOverlayDataUseCase(WalletSDKFactory.overlayService()) }

    // Reads from CoreSDK rather than WalletSDKFactory; the SDK call repeats on every injection
    // because this is a factory.
    factory { WatchCustomerInfoUseCase(CoreSDK.userService()) }

    factory { BuildAccountURLUseCase(CoreSDK.configService()) }

    // Mixes a container lookup for the UI config provider with two SDK services; named arguments
    // keep the mapping correct even if the constructor's parameter order changes.
    factory {
        PrepareFanSaleLinkUseCase(
            walletUIConfigProvider = get(),
            fanSaleService = WalletSDKFactory.fanSaleService(),
            ticketService = WalletSDKFactory.ticketService()
        )
    }

    factory {
        PrepareCancelTicketUseCase(
            cancellationService = WalletSDKFactory.cancellationService(),
            ticketService = WalletSDKFactory.ticketService()
        )
    }

    // These five use cases get all of their constructor parameters from the container by type.
    factoryOf(::ValidatePersonalizationInputFieldUseCase)
    factoryOf(::EmitNoBrowserErrorUseCase)
    factoryOf(::WatchLoginStateUseCase)
    factoryOf(::SetTrackingConsentRequestedUseCase)
    factoryOf(::HasRequestedTrackingConsentUseCase)

    // Arguments are positional: the three get() calls are resolved from the types of the first,
    // third and fourth constructor parameters, and the SDK services fill the second and fifth, so
    // reordering the constructor changes what each slot receives.
    factory {
        GetTicketShareDataUseCase(
            get(),
            WalletSDKFactory.passService(),
            get(),
            get(),
            WalletSDKFactory.liveEventService()
        )
    }

    // Uses the same two SDK services as WatchMessagePreviewsForEventUseCase but in named form, so
    // the order of arguments here does not matter.
    factory {
        ReloadMessageHubMessagesUseCase(
            messageHubService = WalletSDKFactory.messageHubService(),
            liveEventService = WalletSDKFactory.liveEventService()
        )
    }

    factory {
        WatchMessagesUseCase(
            messageHubService = WalletSDKFactory.messageHubService()
        )
    }
}

/**
 * viewModel definitions are scoped to the ViewModelStoreOwner that requests them, and Koin can
 * provide a SavedStateHandle within that scope; destinations' argsFrom and navArgs decode the
 * screen's navigation arguments out of that handle.
 */
val viewModelModule = module {
    // Core
    viewModel {
        // Positional arguments with explicit type parameters on each get, so each lookup is pinned
        // to its type rather than inferred from the constructor.
        OverlayViewModel(
            get<ProcessWalletDeepLinkUseCase>(),
            get<LoadOverlayDataUseCase>(),
            androidContext(),
            get<SavedStateHandle>(),
            AddonSDK.trackingService(),
            get<NavigationEventBus>()
        )
    }

    // The dialog's arguments are decoded from the SavedStateHandle before construction, so the
    // view model receives them already parsed.
    viewModel {
        val args = RootMessageHubInfoDialogScreenDestination.argsFrom(get<SavedStateHandle>())
        MessageHubInfoDialogScreenViewModel(
            args,
            get<ReloadMessageHubMessagesUseCase>(),
            get<LocaleProvider>(),
            get<WatchMessagesUseCase>()
        )
    }

    // Startup
    viewModelOf(::FakeSplashScreenViewModel)
    // appDataStoreService and permissionService come from the container by parameter type, while
    // tracking and push notification services come directly from the SDKs.
    viewModel {
        TrackingConsentScreenViewModel(
            appDataStoreService = get(),
            noBrowserErrorUseCase = get(),
            trackingService = AddonSDK.trackingService(),
            pushNotificationService = WalletSDKFactory.pushNotificationService(),
            permissionService = get(),
            savedStateHandle = get(),
        )
    }

    // Overview
    viewModel {
        // Pulls most of its services straight from the SDKs; localeProvider, appCallbackService
        // and walletUIConfigProvider are the only container lookups.
        OverviewScreenViewModel(
            liveEventService = WalletSDKFactory.liveEventService(),
            trackingService = AddonSDK.trackingService(),
            messageHubService = WalletSDKFactory.messageHubService(),
            remoteConfigService = CoreSDK.configService(),
            localeProvider = get(),
            appCallbackService = get(),
            tanService = WalletSDKFactory.tanService(),
            walletUIConfigProvider = get()
        )
    }

    // Combines three use cases from useCaseModule with the no-browser error emitter, so each menu
    // view model gets its own fresh use-case objects.
    viewModel {
        MenuScreenViewModel(
            buildAccountURLUseCase = get(),
            emitNoBrowserErrorUseCase = get(),
            watchLoginStateUseCase = get(),
            watchCustomerInfoUseCase = get(),
            trackingService = AddonSDK.trackingService(),
            debugService = WalletSDKFactory.debugService()
        )
    }

    // Event Detail
    viewModel { params ->
        val args = params.getOrNull<EventDetailScreenNavArgs>()
            ?: RootEventDetailScreenDestination.argsFrom(get<SavedStateHandle>())
        // Arguments passed explicitly as definition parameters take precedence; only when the
        // caller passes none are they decoded from the SavedStateHandle, so the screen works both
        // as a navigation destination and when opened with parameters directly.
        EventDetailScreenViewModel(
            savedStateHandle = get(),
            navigationArgs = args,
            trackingService = AddonSDK.trackingService(),
            liveEventLoadService = WalletSDKFactory.liveEventLoadService(),
            onlineCatalogDataService = WalletSDKFactory.onlineCatalogDataService(),
            ticketInfoService = WalletSDKFactory.ticketInfoService(),
            liveEventService = WalletSDKFactory.liveEventService(),
            ticketService = WalletSDKFactory.ticketService(),
            fanSaleService = WalletSDKFactory.fanSaleService(),
            cancellationService = WalletSDKFactory.cancellationService(),
            appCallbackService = get(),
            watchLoginStateUseCase = get(),
            watchMessagePreviewsForEventUseCase = get(),
            localeProvider = get(),
            audioPlayerUIUpdateService = get(),
            tanTriggerService = get(),
            walletUIConfigProvider = get()
        )
    }

    // All constructor parameters are resolved by type from the container, with no SDK calls.
    viewModelOf(::VenueInfoViewModel)

    // Ticket Tabs
    viewModel {
        // The same SavedStateHandle is used twice: passed in whole and also decoded into the tab
        // screen's destination arguments.
        TicketTabScreenViewModel(
            savedStateHandle = get(),
            args = RootTicketTabScreenDestination.argsFrom(get<SavedStateHandle>()),
            textResourceMapper = get(),
            trackingService = AddonSDK.trackingService(),
            displayBrightnessController = get(),
            ticketInfoService = WalletSDKFactory.ticketInfoService(),
            fanSaleService = WalletSDKFactory.fanSaleService(),
            passService = WalletSDKFactory.passService(),
            orderService = WalletSDKFactory.orderService(),
            watchLoginStateUseCase = get(),
            ticketService = WalletSDKFactory.ticketService(),
            liveEventService = WalletSDKFactory.liveEventService(),
            localeProvider = get(),
            appCallbackService = get()
        )
    }

    // Arguments are decoded up front; fieldController and loggingService are resolved by their
    // parameter types from the container.
    viewModel {
        val args = RootTicketReceiveScreenDestination.argsFrom(get<SavedStateHandle>())
        TicketReceiveScreenViewModel(
            onlineCatalogDataService = WalletSDKFactory.onlineCatalogDataService(),
            passService = WalletSDKFactory.passService(),
            fieldController = get(),
            loggingService = get(),
            navigationEventBus = get(),
            noBrowserErrorUseCase = get(),
            trackingService = AddonSDK.trackingService(),
            watchLoginStateUseCase = get(),
            localeProvider = get(),
            navArgs = args,
            configService = CoreSDK.configService(),
            walletUIConfigProvider = get()
        )
    }

    // Like VenueInfoViewModel, every constructor parameter comes from the container by type.
    viewModelOf(::SouvenirTicketViewModel)

    // Ticket Actions
    viewModel {
        // Receives the raw SavedStateHandle rather than decoded arguments.
        CancelForwardViewModel(
            savedStateHandle = get(),
            trackingService = AddonSDK.trackingService(),
            ticketService = WalletSDKFactory.ticketService(),
            passService = WalletSDKFactory.passService(),
        )
    }

    // Arguments are decoded from the destination, and the form-field controller comes from
    // controllerModule as a fresh factory instance; coordinator is resolved by its parameter type.
    viewModel {
        TicketPersonalizationViewModel(
            navigationArgs = RootTicketPersonalizationScreenDestination.argsFrom(get<SavedStateHandle>()),
            trackingService = AddonSDK.trackingService(),
            ticketService = WalletSDKFactory.ticketService(),
            personalizationFormFieldController = get(),
            textResourceMapper = get(),
            walletUIConfigProvider = get(),
            coordinator = get()
        )
    }

    // Depends on nothing but the SavedStateHandle.
    viewModel {
        TicketPersonalizationTicketSelectionViewModel(
            savedStateHandle = get()
        )
    }

    viewModel {
        // Besides the raw SavedStateHandle, the same handle is decoded into FanSaleNavArgs through
        // navArgs for the fansaleNavArgs parameter; eventDateFormatterUseCase and
        // androidCurrencyFormatter are resolved by type.
        FanSaleViewModel(
            savedStateHandle = get(),
            prepareFanSaleLinkUseCase = get(),
            trackingService = AddonSDK.trackingService(),
            navigationEventBus = get(),
            fanSaleService = WalletSDKFactory.fanSaleService(),
            ticketService = WalletSDKFactory.ticketService(),
            liveEventLoadService = WalletSDKFactory.liveEventLoadService(),
            fansaleNavArgs = get<SavedStateHandle>().navArgs<FanSaleNavArgs>(),
            eventDateFormatterUseCase = get(),
            liveEventService = WalletSDKFactory.liveEventService(),
            localeProvider = get(),
            androidCurrencyFormatter = get(),
            textResourceMapper = get()
        )
    }

    // Uses only the fan sale service from the SDK.
    viewModel {
        FanSaleSummaryViewModel(
            fanSaleService = WalletSDKFactory.fanSaleService(),
        )
    }

    // Gets a fresh GetTicketShareDataUseCase, which itself pulls three values from the container
    // and two SDK services.
    viewModel {
        ForwardTicketViewModel(
            savedStateHandle = get(),
            trackingService = AddonSDK.trackingService(),
            ticketService = WalletSDKFactory.ticketService(),
            getTicketShareDataUseCase = get(),
        )
    }

    // Arguments are decoded from the hand-back destination, not passed as a raw handle.
    viewModel {
        HandBackTicketViewModel(
            navigationArgs = RootHandBackTicketScreenDestination.argsFrom(get<SavedStateHandle>()),
            trackingService = AddonSDK.trackingService(),
            passService = WalletSDKFactory.passService(),
            ticketService = WalletSDKFactory.ticketService(),
        )
    }

    // Follows the FanSaleViewModel pattern: the handle is passed whole and also decoded into
    // CancelTicketNavArgs; the navigation bus is the shared singleton.
    viewModel {
        CancelTicketViewModel(
            savedStateHandle = get(),
            prepareCancelTicketUseCase = get(),
            navigationEventBus = get(),
            cancellationService = WalletSDKFactory.cancellationService(),
            ticketService = WalletSDKFactory.ticketService(),
            liveEventLoadService = WalletSDKFactory.liveEventLoadService(),
            navArgs = get<SavedStateHandle>().navArgs<CancelTicketNavArgs>(),
            appCallbackService = get(),
            textResourceMapper = get(),
            liveEventService = WalletSDKFactory.liveEventService(),
            localeProvider = get(),
        )
    }

    // Needs only the SDK's TAN service.
    viewModel {
        TanValidationScreenViewModel(
            tanService = WalletSDKFactory.tanService()
        )
    }

    // Webview
    viewModel {
        // Takes the tracking service and the live event load service, both straight from the SDKs.
        BasketWebViewScreenViewModel(
            trackingService = AddonSDK.trackingService(),
            liveEventLoadService = WalletSDKFactory.liveEventLoadService(),
        )
    }
    // Has no dependencies, but is still registered so it is scoped to its owner like the other
    // view models.
    viewModel {
        WebViewScreenViewModel()
    }
}

/**
 * A factory, so each view model injecting the controller gets its own instance and no form state
 * is shared across screens.
 */
val controllerModule = module {
    factory {
        PersonalizationFormFieldController(
            validatePersonalizationInputFieldUseCase = get(),
            textResourceMapper = get(),
            appCallbackService = get()
        )
    }
}

/**
 * The SDK call runs once, on first lookup of NetworkService, and the returned object is cached for
 * the life of the container.
 */
val coreModule = module {
    single<NetworkService> { CoreSDK.networkService() }
}

/**
 * Returns all five modules declared above; no type is declared in more than one of them, so the
 * order of the list does not decide which definition is used.
 */
fun provideWalletUiLibraryModules() =
    listOf(appModule, useCaseModule, viewModelModule, controllerModule, coreModule)

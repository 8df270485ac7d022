package de.dravirix.app.wallet.injection

import com.dravirix.moa.core.api.logging.LoggingService
import com.dravirix.moa.walletui.callback.AppCallbackService
import com.dravirix.moa.walletui.data.AppDataStoreService
import com.dravirix.moa.walletui.data.OAuthService
import com.dravirix.moa.walletui.domain.WalletUIConfigProvider
import com.dravirix.moa.walletui.wallet.WalletAppViewModel
import de.dravirix.app.wallet.fragment.WalletNavFragmentViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * What the app hands to the wallet screens: its configuration, its images, its callbacks, its
 * sign-in, its log, the wallet's store on the device and the wallet's view model of its hosts.
 */
val walletHostModule = module {
    // Each single is built once per Koin context and shared by every screen that asks for it.
    single<WalletUIConfigProvider> { WalletAppConfigProvider() }
    single<ImageResource> { ImageResourceImpl(get(), androidContext()) }
    // Gets the application context, so its activity starts must add FLAG_ACTIVITY_NEW_TASK.
    single<AppCallbackService> { AppCallbackServiceImpl(androidContext()) }
    single { AppDataStoreService(androidContext()) }
    single<OAuthService> { WalletSDKOAuthServiceImpl(androidContext(), get(), get(), get()) }
    single<LoggingService> { WalletLoggingService() }
    // The wallet screens ask for WalletAppViewModel. This binds the fragment's subclass, so the
    // wallet and its host share its events.
    viewModel<WalletAppViewModel> { WalletNavFragmentViewModel(get(), get()) }
}

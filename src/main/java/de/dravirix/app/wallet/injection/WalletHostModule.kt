package de.dravirix.app.wallet.injection

import com.dravirix.moa.walletui.callback.AppCallbackService
import com.dravirix.moa.walletui.data.AppDataStoreService
import com.dravirix.moa.walletui.data.OAuthService
import com.dravirix.moa.walletui.domain.WalletUIConfigProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * What the app hands to the wallet screens: its configuration, its images, its callbacks, its
 * sign-in and the wallet's store on the device.
 */
val walletHostModule = module {
    single<WalletUIConfigProvider> { WalletAppConfigProvider() }
    single<ImageResource> { ImageResourceImpl(get(), androidContext()) }
    single<AppCallbackService> { AppCallbackServiceImpl(androidContext()) }
    single { AppDataStoreService(androidContext()) }
    single<OAuthService> { WalletSDKOAuthServiceImpl(androidContext(), get(), get(), get()) }
}

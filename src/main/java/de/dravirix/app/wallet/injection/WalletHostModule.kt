package de.dravirix.app.wallet.injection

import com.dravirix.moa.walletui.callback.AppCallbackService
import com.dravirix.moa.walletui.domain.WalletUIConfigProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * What the app hands to the wallet screens: its configuration, its images and its callbacks.
 */
val walletHostModule = module {
    single<WalletUIConfigProvider> { WalletAppConfigProvider() }
    single<ImageResource> { ImageResourceImpl(get(), androidContext()) }
    single<AppCallbackService> { AppCallbackServiceImpl(androidContext()) }
}

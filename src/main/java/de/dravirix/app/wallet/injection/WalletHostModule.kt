package de.dravirix.app.wallet.injection

import com.dravirix.moa.walletui.domain.WalletUIConfigProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * What the app hands to the wallet screens: its configuration and its images.
 */
val walletHostModule = module {
    single<WalletUIConfigProvider> { WalletAppConfigProvider() }
    single<ImageResource> { ImageResourceImpl(get(), androidContext()) }
}

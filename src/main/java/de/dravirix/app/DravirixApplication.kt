package de.dravirix.app

import android.app.Application
import android.content.Context
import com.dravirix.moa.addon.data.repositoryAddonModule
import com.dravirix.moa.addon.injection.serviceAddonModule
import com.dravirix.moa.core.CoreSDK
import com.dravirix.moa.core.api.lifecycle.SDKConfiguration
import com.dravirix.moa.core.data.commonCoreModule
import com.dravirix.moa.core.data.otherComponentsModule
import com.dravirix.moa.core.data.repositoryCoreModule
import com.dravirix.moa.shared.features.explorefeed.data.exploreFeedSharedModule
import com.dravirix.moa.shared.features.timeslots.data.timeslotsSharedModule
import com.dravirix.moa.wallet.injection.repositoryWalletModule
import com.dravirix.moa.wallet.injection.serviceWalletModule
import com.dravirix.moa.walletui.common.injection.provideWalletUiLibraryModules
import com.facebook.FacebookSdk
import de.dravirix.app.core.injection.appModule
import de.dravirix.app.core.sdk.AppSDKDelegateProvider
import de.dravirix.app.core.sdk.SettingsApiConfiguration
import de.dravirix.app.dagger.ApplicationModule
import de.dravirix.app.dagger.DaggerApplicationComponent
import de.dravirix.app.dagger.Injector
import de.dravirix.app.explorefeed.exploreFeedModule
import de.dravirix.app.features.timeslots.timeslotsModule
import de.dravirix.app.services.DeviceStatusService
import de.dravirix.app.wallet.injection.walletHostModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The application: creates the Dagger component, starts the Facebook SDK (with the settings of the
 * manifest), starts Koin with the SDK's and the app's modules and then the SDK, in the app
 * language, with the APIs of the app's settings. The device status reports run until it ends.
 */
class DravirixApplication : Application() {

    private lateinit var deviceStatusService: DeviceStatusService

    override fun onCreate() {
        super.onCreate()
        // Set first, so anything started below can already read it.
        Companion.applicationContext = this
        // Built before the language is read below, which goes through this component.
        Injector.applicationComponent = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(this))
            .build()
        // Runs until onTerminate stops it.
        deviceStatusService = DeviceStatusService().apply { startTimer(true) }
        FacebookSdk.sdkInitialize(this)
        startKoin {
            androidContext(this@DravirixApplication)
            modules(commonCoreModule, repositoryCoreModule, otherComponentsModule, repositoryAddonModule, serviceAddonModule, exploreFeedSharedModule, timeslotsSharedModule)
            modules(repositoryWalletModule, serviceWalletModule)
            // The wallet's modules before the app's, so that the app's bindings hold.
            modules(provideWalletUiLibraryModules())
            modules(appModule, walletHostModule, exploreFeedModule, timeslotsModule)
        }
        // The locale's language code, for example "de" for a German locale.
        val language = Injector.applicationComponent.l10NService().getLocale().language
        // Each SettingsApiConfiguration names the setting that holds that API's url.
        CoreSDK.sdkLifecycleService().initialize(
            SDKConfiguration(
                crmApiConfig = SettingsApiConfiguration("crmApi"),
                registrationApiConfig = SettingsApiConfiguration("registrationApi"),
                remoteConfigApiConfig = SettingsApiConfiguration(REMOTE_CONFIG_API),
                messageHubApiConfig = SettingsApiConfiguration("messageHubApi"),
                offerCreationApiConfig = SettingsApiConfiguration("offerCreationApi"),
                exploreFeedApiConfig = SettingsApiConfiguration(EXPLORE_FEED_API),
                timeslotsApiConfig = SettingsApiConfiguration(TIMESLOTS_API),
            ),
            AppSDKDelegateProvider(),
            serverLanguage = language,
        )
    }

    /**
     * Only emulated processes end here; the device status timer and Koin are stopped so that a new
     * start can begin again.
     */
    override fun onTerminate() {
        // onCreate always runs first, so the lateinit service is set by now.
        deviceStatusService.stopTimer()
        stopKoin()
        super.onTerminate()
    }

    /**
     * Reading applicationContext before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        /** The setting (ContextService) that holds the url of the SDK's remote config API. */
        const val REMOTE_CONFIG_API = "remoteConfigApi"

        /** The setting that holds the url of the SDK's explore feed API. */
        const val EXPLORE_FEED_API = "exploreFeedApi"

        /** The setting that holds the url of the SDK's timeslots API. */
        const val TIMESLOTS_API = "timeslotsApi"

        /** The application, for code that has no context of its own (a static field in Java). */
        lateinit var applicationContext: Context
    }
}

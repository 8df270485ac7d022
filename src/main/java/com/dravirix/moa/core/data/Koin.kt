/*
 * Registers the core SDK's data layer with Koin as three modules: shared network and key-value
 * pieces, repositories with the database, and connectivity components. Several bindings read
 * KoinCoreDataModulesSettings.isTestMode() when they are first resolved, choosing an in-memory
 * store, a test driver, a fixed user agent or a test connectivity provider. Factories yield a new
 * object per get(), while singles such as the database, SDK config, event notifier and key-value
 * store are shared by every consumer. Bindings resolve across modules (NetworkRepository needs
 * ConnectivityMonitor, which needs EventNotifier), so all three modules must be loaded into the
 * same container.
 */
package com.dravirix.moa.core.data

import app.cash.sqldelight.db.SqlDriver
import co.touchlab.kermit.Logger
import com.dravirix.moa.core.AppDatabase
import com.dravirix.moa.core.data.common.database.DriverFactory
import com.dravirix.moa.core.data.common.database.DriverFactoryImpl
import com.dravirix.moa.core.data.common.database.TestDriverFactoryImpl
import com.dravirix.moa.core.data.common.network.DravirixUserAgent
import com.dravirix.moa.core.data.common.network.NetworkRepositoryImpl
import com.dravirix.moa.core.data.common.network.RemoteConfigApi
import com.dravirix.moa.core.data.common.network.RemoteConfigApiImpl
import com.dravirix.moa.core.data.common.network.UserAgentProvider
import com.dravirix.moa.core.data.common.network.api.KtorApi
import com.dravirix.moa.core.data.common.network.api.KtorApiImpl
import com.dravirix.moa.core.data.common.network.connectivity.ConnectivityMonitor
import com.dravirix.moa.core.data.common.network.connectivity.ConnectivityMonitorImpl
import com.dravirix.moa.core.data.common.network.connectivity.ConnectivityProvider
import com.dravirix.moa.core.data.common.network.connectivity.ConnectivityProviderImpl
import com.dravirix.moa.core.data.common.persistence.db.CoreDBRepository
import com.dravirix.moa.core.data.common.persistence.db.CoreDBRepositoryImpl
import com.dravirix.moa.core.data.common.persistence.keyvalue.CoreKeyValueStore
import com.dravirix.moa.core.data.common.persistence.keyvalue.CoreKeyValueStoreImpl
import com.dravirix.moa.core.data.common.persistence.keyvalue.coreDataStorePath
import com.dravirix.moa.core.data.common.persistence.keyvalue.getDataStore
import com.dravirix.moa.core.data.common.persistence.keyvalue.TestInMemoryCoreKeyValueStoreImpl
import com.dravirix.moa.core.data.devicedata.DeviceDataRepositoryImpl
import com.dravirix.moa.core.data.experiment.ExperimentRepositoryImpl
import com.dravirix.moa.core.data.permission.PermissionRepositoryImpl
import com.dravirix.moa.core.data.public_.AppVersionInfoProvider
import com.dravirix.moa.core.data.public_.AppVersionInfoProviderImpl
import com.dravirix.moa.core.data.remoteconfig.RemoteConfigRepositoryImpl
import com.dravirix.moa.core.data.sdkconfig.SDKConfigRepositoryImpl
import com.dravirix.moa.core.data.trigger.CoreEventNotifierImpl
import com.dravirix.moa.core.data.trigger.EventNotifier
import com.dravirix.moa.core.domain.config.RemoteConfigRepository
import com.dravirix.moa.core.domain.devicedata.DeviceDataRepository
import com.dravirix.moa.core.domain.experiment.ExperimentRepository
import com.dravirix.moa.core.domain.lifecycle.SDKConfigRepository
import com.dravirix.moa.core.domain.network.NetworkRepository
import com.dravirix.moa.core.domain.permission.PermissionRepository
import kotlin.time.Clock
import org.koin.dsl.module

private val logger = Logger.withTag("coreSDK.Koin")

val commonCoreModule = module {
    // A new KtorApiImpl is built for each injection; callers may pass a tag with parametersOf so
    // each client logs under its own name.
    factory<KtorApi> { params ->
        // The log tag is taken from the first parameter, if one was given
        val logTag: String = runCatching { params.elementAt<String>(0, String::class) }.getOrNull() ?: ""
        val sdkConfigRepository: SDKConfigRepository = get()
        val apiLogger = Logger.withTag(logTag)
        val networkRepository: NetworkRepository = get()
        KtorApiImpl(sdkConfigRepository, networkRepository, apiLogger)
    }
    // Test mode is checked only once, on first resolution; the chosen store is then kept for the
    // container's lifetime, so the flag must be set before anything asks for it.
    single<CoreKeyValueStore> {
        if (KoinCoreDataModulesSettings.isTestMode()) {
            TestInMemoryCoreKeyValueStoreImpl()
        } else {
            CoreKeyValueStoreImpl(getDataStore { coreDataStorePath() })
        }
    }
}

val repositoryCoreModule = module {
    factory<PermissionRepository> {
        PermissionRepositoryImpl(coreKeyValueStore = get())
    }
    // Each resolution gives a fresh repository, but both of its dependencies are singles, so all
    // instances see the same config and connectivity state.
    factory<NetworkRepository> {
        NetworkRepositoryImpl(
            sdkConfigRepository = get(),
            connectivityMonitor = get()
        )
    }
    // Kept as a single so the config held here is the same one seen by the API clients, network
    // repository, database and experiment repository.
    single<SDKConfigRepository> {
        SDKConfigRepositoryImpl(
            userAgentProvider = get()
        )
    }
    // Builds KtorApiImpl directly instead of through the KtorApi factory, so the client's log tag
    // comes from this class's simple name, or is empty if that name is null.
    factory<RemoteConfigApi> {
        val sdkConfigRepository: SDKConfigRepository = get()
        val apiLogger = Logger.withTag(RemoteConfigApiImpl::class.simpleName ?: "")
        val networkRepository: NetworkRepository = get()
        RemoteConfigApiImpl(
            ktorApi = KtorApiImpl(sdkConfigRepository, networkRepository, apiLogger),
            sdkConfigRepository = get(),
        )
    }
    factory<DeviceDataRepository> {
        DeviceDataRepositoryImpl(
            dbRepository = get(),
            remoteConfigRepository = get(),
            sdkConfigRepository = get(),
            eventNotifier = get()
        )
    }
    // The api resolved here comes from the RemoteConfigApi factory above, so every repository gets
    // its own HTTP client.
    factory<RemoteConfigRepository> {
        RemoteConfigRepositoryImpl(
            api = get(),
            dbRepository = get(),
        )
    }
    // Supplies the system clock to CoreDBRepositoryImpl; a test module can override this binding
    // to control time.
    factory<Clock> { Clock.System }
    single<CoreDBRepository> {
        CoreDBRepositoryImpl(
            appDatabase = get(),
            clock = get(),
            sdkConfigRepository = get()
        )
    }
    // A single, so one driver and database are created per container, when CoreDBRepository is
    // first resolved.
    single<AppDatabase> {
        val driverFactory: DriverFactory = if (KoinCoreDataModulesSettings.isTestMode()) {
            TestDriverFactoryImpl()
        } else {
            DriverFactoryImpl()
        }
        val driver: SqlDriver = driverFactory.createDriver()
        AppDatabase(driver)
    }
    single<EventNotifier> {
        CoreEventNotifierImpl()
    }

    single<AppVersionInfoProvider> {
        AppVersionInfoProviderImpl()
    }

    // In test mode a fixed string replaces the real user agent, so SDKConfigRepositoryImpl gets a
    // value that does not depend on the app's version info.
    single<UserAgentProvider> {
        if (KoinCoreDataModulesSettings.isTestMode()) {
            object : UserAgentProvider {
                override fun provideUserAgent(): String = "UnitTest-UserAgent"
            }
        } else {
            DravirixUserAgent(appVersionInfoProvider = get())
        }
    }

    single<ExperimentRepository> {
        ExperimentRepositoryImpl(sdkConfigRepository = get())
    }
}

val otherComponentsModule = module {
    // createdAtStart makes Koin build the monitor as soon as the container starts, which also
    // resolves EventNotifier and ConnectivityProvider at that moment; the test-mode flag must
    // therefore be set before startup.
    single<ConnectivityMonitor>(createdAtStart = true) {
        ConnectivityMonitorImpl(
            eventNotifier = get(),
            connectivityProvider = get<ConnectivityProvider>()
        )
    }
    single<ConnectivityProvider> {
        // Chosen once when the provider is first built, which, through the eager monitor above,
        // happens at container start.
        if (KoinCoreDataModulesSettings.isTestMode()) {
            TestConnectivityProvider()
        } else {
            ConnectivityProviderImpl()
        }
    }
}

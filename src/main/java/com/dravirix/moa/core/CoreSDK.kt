package com.dravirix.moa.core

import com.dravirix.moa.core.api.config.ConfigService
import com.dravirix.moa.core.api.lifecycle.SDKLifecycleService
import com.dravirix.moa.core.api.network.NetworkService
import com.dravirix.moa.core.api.user.UserService
import com.dravirix.moa.core.domain.config.ConfigServiceImpl
import com.dravirix.moa.core.domain.lifecycle.SDKConfigRepository
import com.dravirix.moa.core.domain.network.NetworkRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The core SDK's services, over the core modules of the running Koin.
 */
object CoreSDK : KoinComponent {
    /**
     * The lifecycle service is the SDKConfigRepository instance from Koin.
     */
    fun sdkLifecycleService(): SDKLifecycleService = get<SDKConfigRepository>()

    /**
     * A new ConfigServiceImpl is built on every call, and only its repositories come from Koin.
     * Every getter here throws while Koin is not started.
     */
    fun configService(): ConfigService = ConfigServiceImpl(sdkConfigRepository = get(), remoteConfigRepository = get())

    fun networkService(): NetworkService = get<NetworkRepository>()

    /**
     * The app registers its user service in Koin.
     */
    fun userService(): UserService = get()
}

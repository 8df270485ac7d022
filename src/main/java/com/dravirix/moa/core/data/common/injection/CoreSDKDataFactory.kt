package com.dravirix.moa.core.data.common.injection

import com.dravirix.moa.core.domain.lifecycle.SDKConfigRepository
import com.dravirix.moa.core.domain.network.NetworkRepository
import com.dravirix.moa.core.domain.permission.PermissionRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The core repositories from the running Koin, for parts built outside a Koin definition.
 */
object CoreSDKDataFactory : KoinComponent {
    /**
     * Each call asks Koin again. It throws if Koin is not started or the type is not registered,
     * so call it only after the core modules are loaded.
     */
    fun sdkConfigRepository(): SDKConfigRepository = get()
    fun networkRepository(): NetworkRepository = get()
    fun permissionRepository(): PermissionRepository = get()
}

package com.dravirix.moa.core.data.common.persistence.db

import com.dravirix.moa.core.domain.config.RemoteConfig

/**
 * The core's SQL storage: a single remote config row and the device data.
 */
interface CoreDBRepository {
    /**
     * The remote config stored last, or null.
     */
    suspend fun loadLocalConfigSQL(): RemoteConfig?
    suspend fun storeLocalConfigSQL(remoteConfig: RemoteConfig)
    suspend fun getDeviceData(): DeviceData
}

/*
 * Serves the remote config from the database first and calls the API only when nothing is stored.
 * A successful fetch is written back, so later calls read it locally.
 */
package com.dravirix.moa.core.data.remoteconfig

import com.dravirix.moa.core.data.common.network.RemoteConfigApi
import com.dravirix.moa.core.data.common.persistence.db.CoreDBRepository
import com.dravirix.moa.core.domain.config.RemoteConfig
import com.dravirix.moa.core.domain.config.RemoteConfigRepository

class RemoteConfigRepositoryImpl(
    private val api: RemoteConfigApi,
    private val dbRepository: CoreDBRepository,
) : RemoteConfigRepository {

    /**
     * A failed fetch gives null. Each getter below calls this method again, so with an empty store
     * every call may reach the network.
     */
    override suspend fun getRemoteConfig(): RemoteConfig? =
        dbRepository.loadLocalConfigSQL() ?: fetchAndStoreRemoteConfig().getOrNull()

    override suspend fun getWebOrderUrl(): String? = getRemoteConfig()?.webOrderUrl

    override suspend fun getHost(): String? = getRemoteConfig()?.host

    override suspend fun getWebSessionApiUrl(): String? = getRemoteConfig()?.webSessionApiUrl

    /**
     * onSuccess stores the config before it is returned, so a failed fetch leaves the stored
     * config as it was.
     */
    override suspend fun fetchAndStoreRemoteConfig(): Result<RemoteConfig> =
        api.fetchRemoteConfig().onSuccess { dbRepository.storeLocalConfigSQL(it) }
}

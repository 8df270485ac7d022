package com.dravirix.moa.core.domain.config

/**
 * Each URL getter goes through getRemoteConfig, so any of them may cause a fetch.
 */
interface RemoteConfigRepository {
    /**
     * The stored remote config; fetched and stored first when none is stored yet. Null when that
     * fails.
     */
    suspend fun getRemoteConfig(): RemoteConfig?
    suspend fun getWebOrderUrl(): String?
    suspend fun getHost(): String?
    suspend fun getWebSessionApiUrl(): String?

    /**
     * Fetches the remote config and stores it; a failed fetch keeps the stored one.
     */
    suspend fun fetchAndStoreRemoteConfig(): Result<RemoteConfig>
}

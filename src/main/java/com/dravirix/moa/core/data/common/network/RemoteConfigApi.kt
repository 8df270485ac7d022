/*
 * Loads the remote config, reporting the outcome as a Result.
 */
package com.dravirix.moa.core.data.common.network

import com.dravirix.moa.core.domain.config.RemoteConfig

interface RemoteConfigApi {
    suspend fun fetchRemoteConfig(): Result<RemoteConfig>
}

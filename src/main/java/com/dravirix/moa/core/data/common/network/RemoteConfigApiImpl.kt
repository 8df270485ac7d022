/*
 * Reads the base URL and the server language from the SDK configuration on each call, so a changed
 * configuration applies to the next fetch.
 */
package com.dravirix.moa.core.data.common.network

import com.dravirix.moa.core.api.error.GeneralError
import com.dravirix.moa.core.data.common.network.api.KtorApi
import com.dravirix.moa.core.domain.config.RemoteConfig
import com.dravirix.moa.core.domain.lifecycle.SDKConfigRepository
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.isSuccess

/**
 * GET "<remote config API>/remote-config?lang=<server language>" (SDKConfiguration.remoteConfigApiConfig).
 */
class RemoteConfigApiImpl(
    private val ktorApi: KtorApi,
    private val sdkConfigRepository: SDKConfigRepository,
) : RemoteConfigApi {
    override suspend fun fetchRemoteConfig(): Result<RemoteConfig> {
        // Without a remote config base URL, for example before initialize, no request is sent and
        // the result fails with MissingConfiguration.
        val baseUrl = sdkConfigRepository.getSDKConfiguration()?.remoteConfigApiConfig?.baseUrl
            ?: return Result.failure(GeneralError.MissingConfiguration)
        return try {
            val response = ktorApi.client.get("$baseUrl/remote-config") {
                parameter("lang", sdkConfigRepository.getServerLanguage())
            }
            if (response.status.isSuccess()) {
                Result.success(response.body<RemoteConfig>())
            } else {
                // A non-2xx status is mapped by its code alone, e.g. 503 becomes
                // SystemNotAvailable.
                Result.failure(ktorApi.mapResponseException(response.status, null))
            }
        } catch (t: Throwable) {
            // Network and decoding failures are mapped with no status, so an I/O error while
            // offline becomes NoInternet and other errors become Unknown.
            Result.failure(ktorApi.mapException(null, t))
        }
    }
}

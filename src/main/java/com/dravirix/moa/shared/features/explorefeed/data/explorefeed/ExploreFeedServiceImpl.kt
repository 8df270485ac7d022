/*
 * Fetches an explore feed page from the base URL in the SDK configuration. It also defines fetch,
 * the helper both explore feed services send requests through. fetch runs the request, treats a
 * non-success status as an error, decodes the body as the requested type and folds every failure
 * into a ServiceResult.
 */
package com.dravirix.moa.shared.features.explorefeed.data.explorefeed

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.common.mapToServiceResult
import com.dravirix.moa.core.api.error.GeneralError
import com.dravirix.moa.core.data.common.network.api.KtorApi
import com.dravirix.moa.core.domain.lifecycle.SDKConfigRepository
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.ExploreFeedService
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.ExploreFeedResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.isSuccess

/**
 * GET "<explore feed API>/explorefeed?offset=..&limit=.." (SDKConfiguration.exploreFeedApiConfig).
 */
internal class ExploreFeedServiceImpl(
    private val ktorApi: KtorApi,
    private val sdkConfigRepository: SDKConfigRepository,
) : ExploreFeedService {
    override suspend fun getExploreFeed(offset: Int?, limit: Int): ServiceResult<ExploreFeedResponse> {
        // A missing configuration, feed config block or base URL returns MissingConfiguration
        // before any request is made.
        val baseUrl = sdkConfigRepository.getSDKConfiguration()?.exploreFeedApiConfig?.baseUrl
            ?: return ServiceResult.Error(GeneralError.MissingConfiguration)
        return ktorApi.fetch {
            client.get("$baseUrl/explorefeed") {
                // A null offset leaves the parameter out of the URL.
                offset?.let { parameter("offset", it) }
                parameter("limit", limit)
                telemetryInfo.forEach { (name, value) -> headers.append(name, value) }
            }
        }
    }
}

/**
 * The body of a successful response; a failed status or request becomes the SDK's error.
 */
internal suspend inline fun <reified T> KtorApi.fetch(
    request: KtorApi.() -> io.ktor.client.statement.HttpResponse,
): ServiceResult<T> = runCatching {
    val response = request()
    // This throw is caught by runCatching and then passed through recoverCatching, where
    // mapException handles it just like a network failure.
    if (!response.status.isSuccess()) throw mapResponseException(response.status, null)
    // body<T> needs a reified T, which is why fetch is inline. A decoding failure also ends in the
    // error result.
    response.body<T>()
}.recoverCatching { throw mapException(null, it) }.mapToServiceResult()

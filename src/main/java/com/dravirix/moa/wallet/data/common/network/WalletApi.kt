package com.dravirix.moa.wallet.data.common.network

import com.dravirix.moa.core.api.error.GeneralError
import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.core.api.lifecycle.SDKApiConfiguration
import com.dravirix.moa.core.api.lifecycle.SDKConfiguration
import com.dravirix.moa.core.data.common.network.api.KtorApi
import com.dravirix.moa.core.domain.lifecycle.SDKConfigRepository
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import io.ktor.http.isSuccess

/**
 * The wallet's requests for the signed-in customer: to the API that [api] picks from the SDK
 * configuration, with the customer's token. A JSON [body] is sent as given; a failed answer is the
 * SDK error for its status, or the one [errorFor] gives for it.
 */
class WalletApi(val ktorApi: KtorApi, val sdkConfigRepository: SDKConfigRepository) {

    suspend inline fun <reified T> request(
        noinline api: (SDKConfiguration) -> SDKApiConfiguration?,
        path: String,
        method: HttpMethod = HttpMethod.Get,
        query: Map<String, String> = emptyMap(),
        body: String? = null,
        noinline errorFor: (Int) -> SDKException? = { null },
    ): Result<T> = try {
        // A missing configuration, or no base URL for the chosen API, fails before anything is
        // sent.
        val baseUrl = sdkConfigRepository.getSDKConfiguration()?.let(api)?.baseUrl ?: throw GeneralError.MissingConfiguration
        // The errors thrown here are caught below and also pass through mapException.
        val accessToken = ktorApi.getLoadingInfo().accessToken ?: throw GeneralError.NoAccessToken()
        val response = ktorApi.client.request {
            this.method = method
            with(ktorApi) { secureApiUrl(baseUrl, path, accessToken, telemetryInfo) }
            query.forEach { (name, value) -> parameter(name, value) }
            if (body != null) setBody(TextContent(body, ContentType.Application.Json))
        }
        if (response.status.isSuccess()) {
            Result.success(response.body<T>())
        } else {
            // errorFor is asked first; when it returns null, the SDK's mapping for the status
            // applies.
            Result.failure(errorFor(response.status.value) ?: ktorApi.mapResponseException(response.status, null))
        }
    } catch (t: Throwable) {
        // This also catches body decoding failures from the success branch, so every failure
        // arrives as Result.failure.
        Result.failure(ktorApi.mapException(null, t))
    }
}

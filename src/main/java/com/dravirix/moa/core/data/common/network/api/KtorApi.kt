package com.dravirix.moa.core.data.common.network.api

import co.touchlab.kermit.Logger
import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.core.api.oauth.OAuthInfo
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpStatusCode

/**
 * The SDK's HTTP access: one client with JSON bodies, the signed-in customer and the mapping of
 * failures to [SDKException]s.
 */
interface KtorApi {
    /**
     * One shared client serves all requests, with its plugins and connection pool.
     */
    val client: HttpClient
    val logger: Logger

    /**
     * Headers that tell the backend which app and language a request comes from.
     */
    val telemetryInfo: Map<String, String>

    /**
     * The customer as the app's sign-in reports it; without a sign-in delegate nobody is signed in.
     */
    suspend fun getLoadingInfo(): OAuthInfo

    /**
     * Addresses [baseUrl] (plus "/[path]") with the customer's token and the telemetry headers.
     */
    fun HttpRequestBuilder.secureApiUrl(
        baseUrl: String,
        path: String?,
        accessToken: String,
        telemetryData: Map<String, String>,
        upperCasedBearer: Boolean = false,
    )

    /**
     * httpStatusCode is null for failures without a response; mapResponseException needs one.
     */
    fun mapException(httpStatusCode: HttpStatusCode?, throwable: Throwable?): SDKException

    fun mapResponseException(httpStatusCode: HttpStatusCode, throwable: Throwable?): SDKException
}

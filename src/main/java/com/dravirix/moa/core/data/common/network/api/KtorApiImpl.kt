/*
 * Holds the SDK's single Ktor client on OkHttp, built when the object is created. Every request
 * carries the repository's User-Agent, responses are logged when network logs are on, and JSON
 * bodies are decoded. Callers take the customer's token from getLoadingInfo and address authorized
 * requests with secureApiUrl. They turn failures into SDKExceptions with mapException, which hands
 * a known status to mapResponseException.
 */
package com.dravirix.moa.core.data.common.network.api

import co.touchlab.kermit.Logger
import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import com.dravirix.moa.core.api.error.GeneralError
import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.core.api.oauth.OAuthInfo
import com.dravirix.moa.core.domain.lifecycle.SDKConfigRepository
import com.dravirix.moa.core.domain.network.NetworkRepository
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import java.io.IOException
import kotlinx.serialization.json.Json

class KtorApiImpl(
    private val repository: SDKConfigRepository,
    private val networkRepository: NetworkRepository,
    override val logger: Logger,
) : KtorApi {

    override val client: HttpClient = HttpClient(OkHttp) {
        install(ContentNegotiation) {
            // ignoreUnknownKeys lets a response carry fields the models lack without failing the
            // decode.
            json(Json { ignoreUnknownKeys = true })
        }
        // showNetworkLogs is checked for each response, so changing the configuration takes effect
        // without rebuilding the client.
        install(ResponseObserver) {
            onResponse { response ->
                if (networkRepository.showNetworkLogs()) {
                    logger.d { "${response.call.request.method.value} ${response.call.request.url} -> ${response.status}" }
                }
            }
        }
        defaultRequest {
            header(HttpHeaders.UserAgent, repository.getUserAgent())
        }
    }

    /**
     * The getter builds a fresh map on every read, so a changed server language reaches the next
     * request's Accept-Language.
     */
    override val telemetryInfo: Map<String, String>
        get() = mapOf(
            HttpHeaders.UserAgent to repository.getUserAgent(),
            HttpHeaders.AcceptLanguage to repository.getServerLanguage(),
        )

    /**
     * With no delegate provider or no OAuth delegate, this returns anonymous info: a null token
     * and customer, and the server language. A failure thrown by fetchAuthorizationInfo is passed
     * on to the caller.
     */
    override suspend fun getLoadingInfo(): OAuthInfo =
        repository.getDelegateProvider()?.getOAuthDelegate()?.fetchAuthorizationInfo()
            ?: OAuthInfo(accessToken = null, customerId = null, language = repository.getServerLanguage())

    override fun HttpRequestBuilder.secureApiUrl(
        baseUrl: String,
        path: String?,
        accessToken: String,
        telemetryData: Map<String, String>,
        upperCasedBearer: Boolean,
    ) {
        // A null path uses baseUrl as given, and "a" gives "baseUrl/a"; the path is joined with
        // one slash and not otherwise checked.
        url(if (path == null) baseUrl else "$baseUrl/$path")
        // upperCasedBearer changes only the scheme word, e.g. a token abc gives "BEARER abc"
        // instead of "Bearer abc".
        header(HttpHeaders.Authorization, "${if (upperCasedBearer) "BEARER" else "Bearer"} $accessToken")
        telemetryData.forEach { (name, value) -> header(name, value) }
    }

    /**
     * An SDK failure stays as it is; an I/O failure while the device is offline is
     * [GeneralError.NoInternet].
     */
    override fun mapException(httpStatusCode: HttpStatusCode?, throwable: Throwable?): SDKException = when {
        // The order matters: an SDKException is returned unchanged so an already-mapped failure is
        // not wrapped again, and the offline check comes before any status.
        throwable is SDKException -> throwable
        // An IOException while connected falls through, to the status mapping when a status is
        // given and to Unknown otherwise.
        throwable is IOException && networkRepository.watchConnectivityStatus().value == ConnectivityStatus.Disconnected ->
            GeneralError.NoInternet()
        httpStatusCode != null -> mapResponseException(httpStatusCode, throwable)
        else -> GeneralError.Unknown(debugMessage = throwable?.message)
    }

    override fun mapResponseException(httpStatusCode: HttpStatusCode, throwable: Throwable?): SDKException =
        when (httpStatusCode) {
            // 401, 403 and 404 all become ForbiddenOrNotAvailable. A status not listed becomes
            // Unknown carrying its number, e.g. 400 gives httpStatus 400.
            HttpStatusCode.Unauthorized, HttpStatusCode.Forbidden, HttpStatusCode.NotFound -> GeneralError.ForbiddenOrNotAvailable()
            HttpStatusCode.RequestTimeout, HttpStatusCode.GatewayTimeout -> GeneralError.RequestTimeout
            HttpStatusCode.InternalServerError -> GeneralError.InternalServerError
            HttpStatusCode.ServiceUnavailable -> GeneralError.SystemNotAvailable
            else -> GeneralError.Unknown(httpStatus = httpStatusCode.value, debugMessage = throwable?.message)
        }
}

/*
 * Fetches the list of translation file URLs and the translation files themselves over the shared
 * Ktor client. Both calls go through one request helper. The helper adds If-None-Match when an
 * ETag is given and reads the body only on 200 OK. Any other status, and any thrown error, becomes
 * a failed Result.
 */
package com.dravirix.moa.addon.data.translation

import com.dravirix.moa.addon.domain.translation.models.TranslationRetrievalData
import com.dravirix.moa.core.data.common.network.api.KtorApi
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode

/**
 * Any answer but 200 OK, 304 Not Modified included, is a failure.
 */
class TranslationsRemoteApiImpl(
    private val ktorApi: KtorApi,
) : TranslationsRemoteApi {

    override suspend fun getTranslationURLs(url: String): Result<List<TranslationUrl>> =
        request(url, eTag = null) { it.body<List<TranslationUrl>>() }

    /**
     * A response without an ETag header gets an empty eTag, not null.
     */
    override suspend fun getTranslations(url: String, eTag: String?): Result<TranslationRetrievalData> =
        request(url, eTag) { TranslationRetrievalData(values = it.bodyAsText(), eTag = it.headers[HttpHeaders.ETag].orEmpty()) }

    private suspend fun <T> request(url: String, eTag: String?, read: suspend (HttpResponse) -> T): Result<T> =
        try {
            val response = ktorApi.client.get(url) {
                // With no eTag the header is left out, so the server always sends the full file.
                eTag?.let { header(HttpHeaders.IfNoneMatch, it) }
            }
            if (response.status == HttpStatusCode.OK) {
                Result.success(read(response))
            } else {
                // Example: a 304 for an unchanged file lands here as a failure.
                Result.failure(ktorApi.mapResponseException(response.status, null))
            }
        } catch (t: Throwable) {
            // This also catches errors thrown while reading or parsing the body in read.
            Result.failure(ktorApi.mapException(null, t))
        }
}

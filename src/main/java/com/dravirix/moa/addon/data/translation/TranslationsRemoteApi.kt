package com.dravirix.moa.addon.data.translation

import com.dravirix.moa.addon.domain.translation.models.TranslationRetrievalData

/**
 * Fetches the translation list and files. Errors come back as a failed Result, not thrown.
 */
interface TranslationsRemoteApi {
    /**
     * The list at [url]: one file URL per language.
     */
    suspend fun getTranslationURLs(url: String): Result<List<TranslationUrl>>

    /**
     * The file at [url]; with the [eTag] of the stored file, an unchanged file is not sent again
     * and the result is a failure.
     */
    suspend fun getTranslations(url: String, eTag: String?): Result<TranslationRetrievalData>
}

/*
 * Supplies translation text as a readable source, either fetched from a URL and stored or read
 * locally; null means none.
 */
package com.dravirix.moa.addon.domain.translation

import okio.BufferedSource

interface TranslatorDataRepository {
    suspend fun fetchAndStoreStringsForLanguage(
        fromUrl: String,
        language: String,
        appGroupId: String
    ): BufferedSource?

    fun fetchLocalTranslationFiles(
        language: String,
        country: String,
        appGroupId: String?
    ): BufferedSource?
}

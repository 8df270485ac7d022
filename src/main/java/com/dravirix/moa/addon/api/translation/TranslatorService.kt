/*
 * Declares a translation service that loads translation files from a URL or locally, then looks up
 * text by identifier, with or without arguments.
 */
package com.dravirix.moa.addon.api.translation

interface TranslatorService {
    suspend fun fetchAndStoreTranslatorFiles(fromUrl: String, language: String, appGroupId: String)
    fun fetchLocalTranslationFiles(language: String, country: String, appGroupId: String)

    fun translate(identifier: String): String
    fun translate(identifier: String, arguments: List<Any>): String
}

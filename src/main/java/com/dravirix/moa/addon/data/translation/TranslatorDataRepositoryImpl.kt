/*
 * Keeps per-language translation resources on disk and refreshes them from a remote source using
 * ETags. The remote path looks up the language's URL in a fetched list and sends the stored ETag.
 * It writes the returned body and ETag into the language's directory, then reads the resource file
 * back from disk. The local path seeds that directory from an on-device copy only when the
 * resource file is absent. Both paths return a buffered source over the stored file, or null when
 * the directory or file does not exist.
 */
package com.dravirix.moa.addon.data.translation

import com.dravirix.moa.addon.domain.translation.TranslatorDataRepository
import com.dravirix.moa.addon.domain.translation.models.TranslationRetrievalData

import okio.BufferedSource
import okio.Path.Companion.toPath
import okio.buffer

import kotlin.io.use

class TranslatorDataRepositoryImpl(
    private val translationsRemoteApi: TranslationsRemoteApi,
    private val fileSystemProvider: FileSystemProvider
) : TranslatorDataRepository {

    companion object {
        /**
         * Both files sit side by side in the directory the provider gives for a language, one
         * holding the last ETag and the other the resource body.
         */
        const val ETAG_FILENAME = "etag.txt"
        const val RESOURCE_FILENAME = "data.res"
    }

    override suspend fun fetchAndStoreStringsForLanguage(
        fromUrl: String,
        language: String,
        appGroupId: String
    ): BufferedSource? {
        // A failed URL lookup, or a list with no entry for this language, ends the call with null
        // without reading any cached file.
        val translationUrl = retrieveTranslationUrl(fromUrl, language) ?: return null

        val result = retrieveResourceStringsForLanguage(
            translationUrl,
            language,
            appGroupId
        )
        // A failed fetch or a null value leaves the stored files untouched, so the read below
        // still returns the previous resource.
        if (result.isSuccess) {
            result.getOrNull()?.let { translations ->
                setResourceStringForLanguage(
                    language,
                    translations.values,
                    appGroupId
                )
                // The body is saved before its ETag, and the next fetch for this language sends
                // this ETag back with its request.
                setETagValueForLanguage(
                    language,
                    translations.eTag,
                    appGroupId
                )
            }
        }
        return getResourceStringsForLanguage(language, appGroupId)
    }

    override fun fetchLocalTranslationFiles(language: String, country: String, appGroupId: String?): BufferedSource? {
        // Seeding runs before the read so that a first call on a fresh install can still find a
        // file.
        plainCopyResourceStringsFromDeviceWhenMissing(language, country, appGroupId)
        return getResourceStringsForLanguage(language, appGroupId)
    }

    private fun getETagValueForLanguage(language: String, appGroupId: String?): String? {
        val filePath = getTranslationFilePathForLanguage(language, ETAG_FILENAME, appGroupId) ?: return null

        return loadFileData(filePath)?.readUtf8()
    }

    private fun setETagValueForLanguage(language: String, eTag: String, appGroupId: String?) {
        saveTranslationFileForLanguage(language, eTag, ETAG_FILENAME, appGroupId)
    }

    private fun getResourceStringsForLanguage(language: String, appGroupId: String?): BufferedSource? {
        val filePath = getTranslationFilePathForLanguage(language, RESOURCE_FILENAME, appGroupId) ?: return null

        return loadFileData(filePath)
    }

    private fun setResourceStringForLanguage(language: String, resourceString: String, appGroupId: String?) {
        saveTranslationFileForLanguage(language, resourceString, RESOURCE_FILENAME, appGroupId)
    }

    private fun plainCopyResourceStringsFromDeviceWhenMissing(language: String, country: String, appGroupId: String?) {
        val prefix =
            fileSystemProvider.getTranslationsDirectoryPathForLanguage(language, appGroupId) ?: return
        // The directory is created first so the copy has a target.
        if (!fileSystemProvider.platformFileSystem().exists(prefix.toPath())) {
            fileSystemProvider.platformFileSystem().createDirectories(prefix.toPath())
        }
        // An existing resource file is never replaced here, so data saved by an earlier remote
        // fetch takes precedence over the device copy.
        if (!fileSystemProvider.platformFileSystem().exists("$prefix/${RESOURCE_FILENAME}".toPath())) {
            fileSystemProvider.copyOnDeviceTranslationFileForLanguageToTargetPath(
                language,
                country,
                appGroupId,
                "$prefix/${RESOURCE_FILENAME}"
            )
        }
    }

    private suspend fun retrieveTranslationUrl(url: String, language: String): String? {
        return translationsRemoteApi
            .getTranslationURLs(url)
            .getOrNull()
            ?.firstOrNull { it.language == language }
            ?.url
    }

    private suspend fun retrieveResourceStringsForLanguage(
        url: String,
        language: String,
        appGroupId: String?
    ): Result<TranslationRetrievalData> {
        // A missing directory or ETag file passes null as the ETag.
        val eTagValue = getETagValueForLanguage(language, appGroupId)
        return translationsRemoteApi.getTranslations(url, eTagValue)
    }

    private fun loadFileData(filePath: String): BufferedSource? {
        val fileSystem = fileSystemProvider.platformFileSystem()
        val path = filePath.toPath()
        return if (fileSystem.exists(path)) {
            // The returned source is open, and the caller is responsible for closing it.
            fileSystem.source(path).buffer()
        } else {
            null
        }
    }

    private fun getTranslationFilePathForLanguage(
        language: String,
        fileName: String,
        appGroupId: String?
    ): String? {
        val prefix =
            fileSystemProvider.getTranslationsDirectoryPathForLanguage(language, appGroupId) ?: return null
        return "$prefix/$fileName"
    }

    private fun saveTranslationFileForLanguage(
        language: String,
        value: String,
        fileName: String,
        appGroupId: String?
    ) {
        // With no directory from the provider, the save is skipped silently and no error is
        // raised.
        val filePath = getTranslationFilePathForLanguage(language, fileName, appGroupId) ?: return
        val fileSystem = fileSystemProvider.platformFileSystem()

        // Okio's sink truncates an existing file, so each save replaces the old content, and use
        // closes the writer even if the write throws.
        fileSystem.sink(filePath.toPath()).buffer().use { fileWriter ->
            fileWriter.writeUtf8(value)
        }
    }
}

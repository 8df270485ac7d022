package com.dravirix.moa.addon.data.translation

import okio.FileSystem

/**
 * Where translation files are kept, and the on-device copies that ship with the app.
 */
interface FileSystemProvider {
    /**
     * The paths the methods below return are read and written through this file system.
     */
    fun platformFileSystem(): FileSystem

    /**
     * The directory of [language]'s files, created when missing; null when there is no place for
     * it.
     */
    fun getTranslationsDirectoryPathForLanguage(language: String, appGroupId: String?): String?

    /**
     * Copies the on-device file of [language] and [country] to [targetPath]; nothing when the app
     * has none.
     */
    fun copyOnDeviceTranslationFileForLanguageToTargetPath(
        language: String,
        country: String,
        appGroupId: String?,
        targetPath: String,
    )
}

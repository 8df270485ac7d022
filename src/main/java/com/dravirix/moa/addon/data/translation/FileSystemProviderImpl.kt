package com.dravirix.moa.addon.data.translation

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import okio.FileSystem
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Files under "translations/<language>" in the app's files; the on-device copies are the assets
 * "translations/<language>_<country>.res". The app group is an iOS notion and is not used here.
 */
class FileSystemProviderImpl : FileSystemProvider, KoinComponent {
    /**
     * Resolved from Koin when the provider is built, so an Android Context must already be
     * defined.
     */
    private val context: Context = get()

    override fun platformFileSystem(): FileSystem = FileSystem.SYSTEM

    /**
     * mkdirs() returns false when the directory exists, but the result is ignored, so this never
     * returns null.
     */
    override fun getTranslationsDirectoryPathForLanguage(language: String, appGroupId: String?): String? =
        File(context.filesDir, "translations/$language").apply { mkdirs() }.absolutePath

    override fun copyOnDeviceTranslationFileForLanguageToTargetPath(
        language: String,
        country: String,
        appGroupId: String?,
        targetPath: String,
    ) {
        // Only a missing asset is caught; any other I/O error reaches the caller.
        try {
            context.assets.open("translations/${language}_$country.res").use { input ->
                File(targetPath).outputStream().use { input.copyTo(it) }
            }
        } catch (e: FileNotFoundException) {
            // no on-device copy for this language
        }
    }
}

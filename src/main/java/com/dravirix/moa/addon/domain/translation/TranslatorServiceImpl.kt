/*
 * Loads key=value translation text into an in-memory map and answers lookups from it. Both loaders
 * first record the language and then ask the repository for a source. A non-null source replaces
 * the whole map; a null source leaves the previous map as it was. Parsing reads line by line,
 * skips blank, comment and separator-less lines, and unescapes values. Lookups fall back to the
 * identifier itself when nothing is loaded or the key is missing.
 */
package com.dravirix.moa.addon.domain.translation

import co.touchlab.kermit.Logger
import com.dravirix.moa.addon.api.translation.TranslatorService
import de.dravirix.app.l10n.MessageFormat
import java.util.Locale
import okio.BufferedSource

private val logger = Logger.withTag(TranslatorServiceImpl::class.simpleName.orEmpty())

class TranslatorServiceImpl(
    private val translatorDataRepository: TranslatorDataRepository
) : TranslatorService {

    // Stays null until a loader runs; while null, both translate overloads return the identifier
    // unchanged.
    internal var language: String? = null
    // Shared by both loaders and both translate overloads; it is cleared before refilling, so keys
    // from an earlier load do not linger.
    internal var loadedTranslationMap: MutableMap<String, String> = mutableMapOf()

    override fun fetchLocalTranslationFiles(language: String, country: String, appGroupId: String) {
        // The language is set before the fetch, so it changes even when no source comes back.
        this.language = language
        val bufferedSourceFile = translatorDataRepository.fetchLocalTranslationFiles(language, country, appGroupId)

        // A null source keeps the old map and, unlike the URL loader, logs nothing.
        bufferedSourceFile?.let {
            loadedTranslationMap.clear()
            loadedTranslationMap.putAll(convertSourceContentIntoMap(it))
        }
    }

    override suspend fun fetchAndStoreTranslatorFiles(fromUrl: String, language: String, appGroupId: String) {
        this.language = language
        val bufferedSourceFile = translatorDataRepository.fetchAndStoreStringsForLanguage(fromUrl, language, appGroupId)

        if (bufferedSourceFile != null) {
            loadedTranslationMap.clear()
            loadedTranslationMap.putAll(convertSourceContentIntoMap(bufferedSourceFile))
        } else {
            // The map is left untouched here, so any earlier translations stay in use.
            logger.e { "No translation url for given language was retrieved! (url: $fromUrl - lang: $language)" }
        }
    }

    override fun translate(identifier: String): String {
        // An empty map covers both nothing loaded yet and a source that parsed to no entries.
        if (language == null || loadedTranslationMap.isEmpty()) {
            return identifier
        }

        // An over-long key is only logged; the lookup still proceeds normally.
        if (identifier.length > 60) {
            logger.e { "translation key to long: $identifier exceeds 60 characters" }
        }

        return loadedTranslationMap[identifier] ?: identifier
    }

    override fun translate(identifier: String, arguments: List<Any>): String {
        val localizationLanguage = language
        var result = identifier

        // With an empty argument list, the raw identifier is returned even if a translation
        // exists.
        if (localizationLanguage == null || loadedTranslationMap.isEmpty() || arguments.isEmpty()) {
            return result
        }

        // If the key is missing, the identifier itself becomes the pattern that is formatted.
        loadedTranslationMap[identifier]?.let {
            result = it
        }

        // The Locale is built from the language alone, with no country.
        return MessageFormat(Locale(localizationLanguage), result).format(*arguments.toTypedArray())
    }

    private fun convertSourceContentIntoMap(bufferedValue: BufferedSource): Map<String, String> {
        val map = mutableMapOf<String, String>()

        // readUtf8Line returns null at end of input; that final null is ignored by the let and
        // ends the loop.
        do {
            val anotherLine = bufferedValue.readUtf8Line()

            // The check runs on the raw line, so an indented '#' line is not treated as a comment.
            val hasData = !anotherLine.isNullOrBlank()
                    && !anotherLine.startsWith("#")

            anotherLine?.let { line ->
                if (hasData) {
                    // lines without a separator are skipped
                    val separatorIndex = line.indexOf("=")
                    // Splits at the first '=', so "a=b=c" gives key "a" and value "b=c".
                    if (separatorIndex != -1) {
                        val key = line.substring(0, separatorIndex).trim()
                        // The value is trimmed before unescaping, so unescaped outer spaces are
                        // lost.
                        val value = line.substring(separatorIndex + 1).trim()
                        val cleanValue = unescape(value)
                        // For a duplicate key, the later line overwrites the earlier one.
                        map[key] = cleanValue
                    }
                }
            }
        } while (anotherLine != null)

        return map
    }

    private fun unescape(stringToUnescape: String): String {
        return buildString {
            val oldSegment: String = stringToUnescape
            val newSegment: StringBuilder = this
            val length = oldSegment.length
            var i = 0
            while (i < length) {
                var c: Char = oldSegment[i]
                // "it" is the next read position; a plain character advances by one.
                var it = i + 1

                // A backslash at the very end has nothing to escape and is copied as is.
                if (c == '\\' && it < length) {
                    val escaped = oldSegment[it]
                    // Any escape consumes two characters by default.
                    it = i + 2

                    when (escaped) {
                        'b' -> c = '\u0008'
                        't' -> c = '\u0009'
                        'n' -> c = '\n'
                        'r' -> c = '\r'
                        'f' -> c = '\u000c'
                        '"', '\'', '\\', ':', '=', ' ' -> c = escaped

                        'u' -> {
                            var j = it
                            var code = 0
                            var k = 0
                            // Reads up to four hex digits, stopping at the first non-hex
                            // character.
                            while (k < 4 && j < length) {
                                val charDigit = oldSegment[j].digitToIntOrNull(radix = 16) ?: break
                                code = (code * 16) + charDigit
                                j++
                                k++
                            }

                            if (k == 4) {
                                c = code.toChar()
                                it = j
                            }
                        }

                        'U' -> {
                            var j = it
                            var code = 0
                            var k = 0
                            // Eight digits can overflow Int: "FFFFFFFF" gives -1, which fails the
                            // range check below.
                            while (k < 8 && j < length) {
                                val charDigit = oldSegment[j].digitToIntOrNull(radix = 16) ?: break
                                code = (code * 16) + charDigit
                                j++
                                k++
                            }

                            val isValidCode = k == 8 && code in (0..0x10FFFF)

                            if (isValidCode) {
                                c = code.toChar()
                                it = j
                            }
                        }

                        else -> {
                            // unknown escapes keep the backslash and skip the escaped character
                        }
                    }
                }

                newSegment.append(c)
                i = it
            }
        }
    }
}

/*
 * Resolves Translatable values into display strings. Text resource keys and translation keys share
 * one path: the key is looked up in the L10N service with its parameters, and the raw key is
 * returned if the lookup throws or gives null. Enum text resources and SDK error messages go to
 * the text resource mapper instead.
 */
package de.dravirix.app.core.l10n

import android.content.Context
import android.util.Log

import com.dravirix.moa.android.core.api.l10n.Translatable
import com.dravirix.moa.android.core.api.l10n.Translator
import com.dravirix.moa.walletui.ui.common.i18n.TextResourceMapper

import de.dravirix.app.l10n.L10NService

/**
 * App implementation for the [Translator]
 */
class TicketAppTranslator(
    context: Context,
    private val textResourceMapper: TextResourceMapper,
    private val l10NService: L10NService,
) : Translator(context) {

    override fun convertTextRes(translatable: Translatable.TextResResource): String =
        convertRawKey(
            translatable.key,
            translatable.params,
        )

    /**
     * Unlike the key-based paths, this call has no fallback, so an exception from the mapper is
     * not caught here.
     */
    override fun convertTextResKMPTextResourceEnum(translatable: Translatable.KMPTextResource): String =
        textResourceMapper.mapToText(translatable.textResourceEnum)

    /**
     * Routed through convertRawKey so that this path falls back and logs in the same way as text
     * resource keys.
     */
    override fun convertTranslationKey(translationKey: Translatable.TranslationKeyResource): String =
        convertRawKey(
            translationKey.translationKey,
            translationKey.params,
        )

    override fun convertSDKErrorMessage(translationKey: Translatable.SDKErrorMessageResource): String =
        textResourceMapper.mapToSDKErrorMessage(translationKey.sdkMessage)

    /**
     * Converts the key to a text for ease of use in the different Translatable resolvers
     */
    private fun convertRawKey(key: String, params: Collection<Any?>): String =
        kotlin.runCatching {
            // Parameters are spread as varargs only when present. An empty collection uses the
            // overload without parameters.
            if (params.isNotEmpty()) {
                l10NService.getString(
                    key = key,
                    params = *params.toTypedArray(),
                )
            } else {
                l10NService.getString(
                    key = key,
                )
            }
        }.onFailure {
            // The failure is only logged at debug level. After that, getOrNull yields null and the
            // elvis operator returns the key itself, so a key like "home.title" that cannot be
            // resolved is shown as "home.title".
            Log.d(TAG, "Error resolving key '$key'", it)
        }.getOrNull() ?: key

    private companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        val TAG = TicketAppTranslator::class.simpleName.toString()
    }
}

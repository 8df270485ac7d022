package com.dravirix.moa.android.core.api.l10n

import android.content.Context

/**
 * Turns a [Translatable] into the text the user sees; the app says how keys and SDK texts are
 * looked up, Android string resources and plain strings are resolved here.
 */
abstract class Translator(private val context: Context) {

    /**
     * The when has no else branch, so a new Translatable subtype does not compile until it is
     * mapped here.
     */
    fun convert(translatable: Translatable): String = when (translatable) {
        is Translatable.AndroidStringResource -> context.getString(translatable.id, *translatable.params.toTypedArray())
        is Translatable.StringResource -> translatable.text
        is Translatable.TextResResource -> convertTextRes(translatable)
        is Translatable.KMPTextResource -> convertTextResKMPTextResourceEnum(translatable)
        is Translatable.TranslationKeyResource -> convertTranslationKey(translatable)
        is Translatable.SDKErrorMessageResource -> convertSDKErrorMessage(translatable)
    }

    /**
     * The four abstract lookups are the app's part; each is called only for its own subtype.
     */
    abstract fun convertTextRes(translatable: Translatable.TextResResource): String

    abstract fun convertTextResKMPTextResourceEnum(translatable: Translatable.KMPTextResource): String

    abstract fun convertTranslationKey(translationKey: Translatable.TranslationKeyResource): String

    abstract fun convertSDKErrorMessage(translationKey: Translatable.SDKErrorMessageResource): String
}

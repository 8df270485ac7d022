package com.dravirix.moa.android.core.api.l10n

import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import java.io.Serializable

/**
 * Sealed hierarchy representing different types of translatable content.
 */
sealed interface Translatable : Serializable {
    /**
     * Represents an Android string resource with optional format parameters.
     *
     * @property id The resource ID of the string.
     * @property params A list of parameters to be used for string formatting.
     */
    data class AndroidStringResource(
        val id: Int,
        val params: List<Any> = emptyList()
    ) : Translatable

    /**
     * Represents a KMP (Kotlin Multiplatform) text resource.
     *
     * @property textResourceEnum The enum value for the text resource.
     * @property params A collection of parameters for text formatting.
     */
    data class KMPTextResource(
        val textResourceEnum: TextResourceEnum,
        val params: Collection<Any> = emptyList()
    ) : Translatable

    /**
     * Represents a translation key resource.
     *
     * @property translationKey The key used to fetch a specific localized string.
     * @property params A collection of parameters for formatted text.
     */
    data class TranslationKeyResource(
        val translationKey: TranslationKey,
        val params: Collection<Any> = emptyList()
    ) : Translatable

    /**
     * Represents a string resource wrapped as a Translatable.
     *
     * @property text The string value.
     */
    data class StringResource(val text: String) : Translatable

    /**
     * Represents an SDK error message resource.
     *
     * @property sdkMessage The SDK error message resource.
     */
    data class SDKErrorMessageResource(val sdkMessage: SDKErrorMessage) : Translatable

    /**
     * Represents a Core TextRes resource.
     *
     * @property key The translation key.
     * @property params Parameters for formatting.
     */
    data class TextResResource(
        val key: String,
        val params: List<Any> = emptyList()
    ) : Translatable
}

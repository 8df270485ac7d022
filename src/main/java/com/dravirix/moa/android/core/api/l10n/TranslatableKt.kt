@file:JvmName("TranslatableKt")

package com.dravirix.moa.android.core.api.l10n

import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.core.api.i18n.TextResourceEnum

/**
 * Converts a [TextRes] to a [Translatable] instance.
 *
 * @param params Parameters for formatting.
 * @return A [Translatable.TextResResource] instance.
 */
fun TextRes.asTranslatable(vararg params: Any): Translatable {
    // An empty vararg yields emptyList() rather than an empty array copy, so a call with no
    // arguments compares equal to one built with the default params. Params are copied into a
    // List, so later changes to the passed array don't reach the result. Only translationKey is
    // kept; no other TextRes state is carried over.
    return Translatable.TextResResource(
        key = translationKey,
        params = params.toList().takeIf { it.isNotEmpty() } ?: emptyList()
    )
}

/**
 * Converts a [String] to a [Translatable] instance.
 *
 * @return A [Translatable.StringResource] instance.
 */
fun String.asTranslatable(): Translatable = Translatable.StringResource(this)

/**
 * Converts a [TextResourceEnum] enum to a [Translatable] instance.
 *
 * @param params Parameters for formatting.
 * @return A [Translatable.KMPTextResource] instance.
 */
fun TextResourceEnum.asTranslatable(vararg params: Any): Translatable =
    Translatable.KMPTextResource(this, params.toList().takeIf { it.isNotEmpty() } ?: emptyList())

/**
 * Converts a [TranslationKey] to a [Translatable] instance.
 *
 * @param params Parameters for formatting.
 * @return A [Translatable.TranslationKeyResource] instance.
 */
fun TranslationKey.asTranslatable(vararg params: Any): Translatable =
    Translatable.TranslationKeyResource(this, params.toList().takeIf { it.isNotEmpty() } ?: emptyList())

/**
 * Converts a [SDKErrorMessage] to a [Translatable] instance.
 *
 * @return A [Translatable.SDKErrorMessageResource] instance.
 */
fun SDKErrorMessage.asTranslatable(vararg params: Any): Translatable =
    Translatable.SDKErrorMessageResource(this)

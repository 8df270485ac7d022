package com.dravirix.moa.android.core.api.l10n

import com.dravirix.moa.core.api.error.SDKErrorMessage

// The plain-function forms of the extensions in TranslatableKt.kt, kept in their own file class so
// their JVM signatures do not clash.

fun asTranslatable(textRes: TextRes, vararg params: Any): Translatable = textRes.asTranslatable(*params)

/**
 * Like the other overloads, this only forwards to the extension, so both call forms give equal
 * results.
 */
fun asTranslatable(sdkErrorMessage: SDKErrorMessage): Translatable = sdkErrorMessage.asTranslatable()

fun asTranslatable(text: String): Translatable = text.asTranslatable()

package com.dravirix.moa.addon.data.translation

import kotlinx.serialization.Serializable

/**
 * One entry of the translation URL list: where the file of [language] is.
 */
@Serializable
data class TranslationUrl(
    val language: String,
    val url: String,
)

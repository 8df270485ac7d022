package com.dravirix.moa.addon.domain.translation.models

/**
 * A downloaded translation file and the ETag it came with.
 */
data class TranslationRetrievalData(
    val values: String,
    val eTag: String,
)

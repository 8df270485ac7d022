/*
 * Converts an explore-feed TextRes into a Translatable and passes it to the shared
 * rememberLocalizedTextRes to get the resolved string.
 */
package com.dravirix.moa.android.features.explorefeed.l10n

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dravirix.moa.android.core.api.l10n.Translatable
import com.dravirix.moa.android.core.ui.l10n.rememberLocalizedTextRes
import com.dravirix.moa.android.features.explorefeed.util.asTranslatable

/**
 * Resolves [textRes] in the current App Language (see [Translatable]).
 */
@Composable
internal fun rememberLocalizedExploreFeedTextRes(textRes: TextRes): String {
    // Keyed on textRes, so recompositions with an equal value reuse the cached conversion.
    val translatable = remember(textRes) { textRes.asTranslatable() }
    return rememberLocalizedTextRes(translatable)
}

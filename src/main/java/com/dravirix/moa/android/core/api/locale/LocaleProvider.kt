package com.dravirix.moa.android.core.api.locale

import java.util.Locale
import kotlinx.coroutines.flow.Flow

/**
 * The locale the app's texts are shown in.
 */
interface LocaleProvider {
    val uiLocale: Locale

    /**
     * Collect this to follow locale changes; uiLocale is only the value at the moment it is read.
     */
    fun watchUiLocale(): Flow<Locale>
}

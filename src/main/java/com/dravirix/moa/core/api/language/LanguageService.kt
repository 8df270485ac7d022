package com.dravirix.moa.core.api.language

import kotlinx.coroutines.flow.Flow

/**
 * Collect the flow to follow changes; a single read misses later ones.
 */
interface LanguageService {
    /**
     * The language the backend answers in, e.g. "de".
     */
    fun watchServerLanguage(): Flow<String>
}

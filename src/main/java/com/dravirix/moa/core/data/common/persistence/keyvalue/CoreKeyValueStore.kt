package com.dravirix.moa.core.data.common.persistence.keyvalue

import kotlinx.coroutines.flow.Flow

/**
 * The SDK's small settings, by key.
 */
interface CoreKeyValueStore {
    /**
     * Emits the key's value and then each change; null while the key is unset.
     */
    fun watchString(key: String): Flow<String?>
    suspend fun putString(key: String, value: String)
}

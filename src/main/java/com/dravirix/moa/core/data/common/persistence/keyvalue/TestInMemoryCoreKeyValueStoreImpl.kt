/*
 * Keeps string settings in a map held by a state flow, so watchers see each put.
 */
package com.dravirix.moa.core.data.common.persistence.keyvalue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Test mode: values live only as long as the instance.
 */
class TestInMemoryCoreKeyValueStoreImpl : CoreKeyValueStore {
    private val values = MutableStateFlow(emptyMap<String, String>())

    override fun watchString(key: String): Flow<String?> = values.map { it[key] }

    override suspend fun putString(key: String, value: String) {
        // A pair whose key already exists replaces the old value.
        values.update { it + (key to value) }
    }
}

/*
 * Keeps string settings in a preferences DataStore, each under stringPreferencesKey of the given
 * name.
 */
package com.dravirix.moa.core.data.common.persistence.keyvalue

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CoreKeyValueStoreImpl(private val dataStore: DataStore<Preferences>) : CoreKeyValueStore {
    /**
     * Emits the value, or null when the key is unset, on each emission of the DataStore's data.
     */
    override fun watchString(key: String): Flow<String?> = dataStore.data.map { it[stringPreferencesKey(key)] }

    override suspend fun putString(key: String, value: String) {
        dataStore.edit { it[stringPreferencesKey(key)] = value }
    }
}

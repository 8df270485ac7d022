package com.dravirix.moa.walletui.data

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import com.dravirix.moa.core.data.common.persistence.keyvalue.getDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * What the wallet keeps on the device between starts: when the user last answered the tracking
 * consent (0: never), and whether the sign-in is broken and has to be renewed. One instance per
 * process, as its file allows.
 */
class AppDataStoreService(context: Context) {

    /**
     * A file in the app's files directory. DataStore allows only one active instance per file in a
     * process.
     */
    private val dataStore = getDataStore { context.filesDir.resolve("wallet_ui.preferences_pb").absolutePath }

    suspend fun getLastConsent(): Long = dataStore.data.first()[LAST_CONSENT] ?: 0L

    suspend fun saveLastConsent(timestampMs: Long) {
        dataStore.edit { it[LAST_CONSENT] = timestampMs }
    }

    /**
     * False until the key is written. It emits again on every update of the file, not only of this
     * key.
     */
    fun watchIsLoginBroken(): Flow<Boolean> = dataStore.data.map { it[IS_LOGIN_BROKEN] ?: false }

    private companion object {
        val LAST_CONSENT = longPreferencesKey("lastConsent")
        val IS_LOGIN_BROKEN = booleanPreferencesKey("isLoginBroken")
    }
}

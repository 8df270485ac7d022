package com.dravirix.moa.core.data.common.persistence.keyvalue

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import okio.Path.Companion.toPath
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/**
 * A preferences DataStore in the file [producePath] gives; one per file and process.
 */
fun getDataStore(producePath: () -> String): DataStore<Preferences> =
    PreferenceDataStoreFactory.createWithPath(produceFile = { producePath().toPath() })

/**
 * The core store's file in the app's files.
 */
fun Scope.coreDataStorePath(): String = androidContext().filesDir.resolve("core.preferences_pb").absolutePath

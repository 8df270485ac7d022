/*
 * Keeps the remote config as JSON text in the LocalConfig row with id 1, overwriting that row on
 * each store together with the store time in epoch milliseconds. Device data comes from the SDK
 * config repository's server language, not from the database.
 */
package com.dravirix.moa.core.data.common.persistence.db

import app.cash.sqldelight.db.QueryResult
import com.dravirix.moa.core.AppDatabase
import com.dravirix.moa.core.domain.config.RemoteConfig
import com.dravirix.moa.core.domain.lifecycle.SDKConfigRepository
import kotlin.time.Clock
import kotlinx.serialization.json.Json

/**
 * The remote config is kept as its JSON in one row, with the time it was stored.
 */
class CoreDBRepositoryImpl(
    private val appDatabase: AppDatabase,
    private val clock: Clock,
    private val sdkConfigRepository: SDKConfigRepository,
) : CoreDBRepository {

    /**
     * A missing row gives null and skips decoding, but stored JSON that cannot be decoded makes
     * Json.decodeFromString throw.
     */
    override suspend fun loadLocalConfigSQL(): RemoteConfig? =
        appDatabase.driver.executeQuery(
            identifier = null,
            sql = "SELECT json FROM LocalConfig WHERE id = 1",
            mapper = { cursor -> QueryResult.Value(if (cursor.next().value) cursor.getString(0) else null) },
            parameters = 0,
        ).value?.let { Json.decodeFromString<RemoteConfig>(it) }

    override suspend fun storeLocalConfigSQL(remoteConfig: RemoteConfig) {
        appDatabase.driver.execute(
            identifier = null,
            sql = "INSERT OR REPLACE INTO LocalConfig (id, json, storedAt) VALUES (1, ?, ?)",
            parameters = 2,
        ) {
            // The bind indexes start at 0 and follow the two ? placeholders in order: the JSON
            // first, then the time.
            bindString(0, Json.encodeToString(remoteConfig))
            bindLong(1, clock.now().toEpochMilliseconds())
        }
    }

    override suspend fun getDeviceData(): DeviceData = DeviceData(language = sdkConfigRepository.getServerLanguage())
}

package com.dravirix.moa.core

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.db.AfterVersion

/**
 * The SDK's local database over a SQLDelight driver. No SQLDelight compiler runs in this build, so
 * the schema is written here by hand; it holds the core's table, the stored remote config.
 */
class AppDatabase(val driver: SqlDriver) {

    object Schema : SqlSchema<QueryResult.Value<Unit>> {
        override val version: Long = 1

        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            driver.execute(
                null,
                "CREATE TABLE LocalConfig (id INTEGER NOT NULL PRIMARY KEY, json TEXT NOT NULL, storedAt INTEGER NOT NULL)",
                0,
            )
            return QueryResult.Unit
        }

        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion,
        ): QueryResult.Value<Unit> = QueryResult.Unit
    }
}

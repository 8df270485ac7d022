/*
 * Opens "core.db" through Android's SQLite helper with AppDatabase.Schema, so the tables are
 * created the first time. The Context is taken from Koin on each call.
 */
package com.dravirix.moa.core.data.common.database

import android.content.Context
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.dravirix.moa.core.AppDatabase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The database file "core.db" in the app's databases.
 */
class DriverFactoryImpl : DriverFactory, KoinComponent {
    override fun createDriver(): SqlDriver = AndroidSqliteDriver(AppDatabase.Schema, get<Context>(), "core.db")
}

/*
 * A null database name makes Android's SQLite helper keep the data in memory, so each driver
 * starts empty and loses everything when it is closed.
 */
package com.dravirix.moa.core.data.common.database

import android.content.Context
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.dravirix.moa.core.AppDatabase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Test mode: an in-memory database.
 */
class TestDriverFactoryImpl : DriverFactory, KoinComponent {
    override fun createDriver(): SqlDriver = AndroidSqliteDriver(AppDatabase.Schema, get<Context>(), null)
}

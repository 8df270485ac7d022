/*
 * Makes the SqlDriver for the SDK's database; implementations decide where the data lives.
 */
package com.dravirix.moa.core.data.common.database

import app.cash.sqldelight.db.SqlDriver

interface DriverFactory {
    fun createDriver(): SqlDriver
}

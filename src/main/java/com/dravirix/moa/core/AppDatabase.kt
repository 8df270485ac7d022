/*
 * Ties a SQLDelight driver to a Transacter by delegating to an anonymous TransacterImpl over that
 * same driver, so transactions and direct driver calls use one source. Schema is version 1. Its
 * create runs the LocalConfig statement first and then the three wallet statements in list order.
 * migrate runs no statements, so an existing database file keeps the tables it was created with,
 * whatever the version numbers passed in.
 */
package com.dravirix.moa.core

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.db.AfterVersion

/**
 * The SDK's local database over a SQLDelight driver. No SQLDelight compiler runs in this build, so
 * the schema is written here by hand; it holds the core's table, the stored remote config, and the
 * wallet's tables: its events (hidden or not), their passes, and the tickets, which keep the pass as
 * the pass service sent it (adaptersInfoJson).
 */
class AppDatabase(val driver: SqlDriver) : Transacter by object : TransacterImpl(driver) {} {

    // Private, so the DDL is reachable only from Schema.create inside this class.
    private companion object {
        /**
         * Event is keyed by tdlEventId and hidden defaults to 0. Pass and Ticket store tdlEventId
         * as required text but declare no foreign key, so removing an Event leaves its passes and
         * tickets in place.
         */
        val walletTables = listOf(
            "CREATE TABLE Event (tdlEventId TEXT NOT NULL PRIMARY KEY, eventV3Id TEXT, accountId INTEGER, affiliateName TEXT, " +
                "category TEXT, cityName TEXT, dateEndInMillis INTEGER NOT NULL, dateStartInMillis INTEGER NOT NULL, " +
                "dateTimeLocalInMillis INTEGER NOT NULL, dateTimeUtcInMillis INTEGER NOT NULL, eventStatus TEXT NOT NULL, " +
                "displayName TEXT, displayNdotName TEXT, eventTickerText TEXT, leadingTeam TEXT, logo TEXT, managerUid TEXT, " +
                "mainType TEXT NOT NULL, nameHeading TEXT, organiserId INTEGER, promoterName TEXT, ticketRestrictions TEXT, " +
                "subcategory TEXT, textColor TEXT, timezone TEXT, tourName TEXT, urlTheme TEXT, urlUtcOffset TEXT, venueId TEXT, " +
                "venueLogoUrl TEXT, venueUrl TEXT, venueNDotId INTEGER, venueName TEXT, venueTimezone TEXT, " +
                "hidden INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE Pass (passId TEXT NOT NULL PRIMARY KEY, creatorAccountId TEXT, tdlEventId TEXT NOT NULL, toolId TEXT, " +
                "managerId TEXT, tdlOrderId TEXT NOT NULL, seatsCount INTEGER, seatLabel TEXT, identificator TEXT, " +
                "promoterName TEXT, quantity INTEGER, passStateValue TEXT NOT NULL, tdlPositionId TEXT NOT NULL, entityKey TEXT, " +
                "itemKey TEXT, ndotPcEventId INTEGER, ndotPcProductId TEXT, ndotId INTEGER, passAltCategoryId INTEGER, " +
                "passCompositionId INTEGER, passGroupId INTEGER, pos INTEGER, walletColorsId INTEGER, sortOrder INTEGER, " +
                "walletTitle TEXT, articleDescription TEXT, articleName TEXT, buyerFirstName TEXT, buyerLastName TEXT, " +
                "categoryId INTEGER, ndotEventId INTEGER, categoryName TEXT, imageUrl TEXT)",
            "CREATE TABLE Ticket (tdlTicketId TEXT NOT NULL PRIMARY KEY, tdlEventId TEXT NOT NULL, adaptersInfoJson TEXT, passKey TEXT)",
        )
    }

    object Schema : SqlSchema<QueryResult.Value<Unit>> {
        /**
         * The driver compares this number with the file's stored version to choose between create
         * and migrate.
         */
        override val version: Long = 1

        /**
         * Called only for a database that has no tables yet; an existing file is left untouched
         * here.
         */
        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            // A null identifier leaves the statement uncached, and 0 declares that it binds no
            // parameters.
            driver.execute(
                null,
                "CREATE TABLE LocalConfig (id INTEGER NOT NULL PRIMARY KEY, json TEXT NOT NULL, storedAt INTEGER NOT NULL)",
                0,
            )
            // Each wallet table is created with the same settings, in list order.
            walletTables.forEach { driver.execute(null, it, 0) }
            return QueryResult.Unit
        }

        /**
         * Returns at once without running any statement, so the tables stay as they are on every
         * upgrade.
         */
        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion,
        ): QueryResult.Value<Unit> = QueryResult.Unit
    }
}

/*
 * Keeps the wallet's Event, Pass and Ticket tables with raw SQL on the database driver. Reads go
 * through query, which builds each row as an array typed by a per-column letter string and passes
 * it to a row mapper. Writes run through execute inside write, which runs them one at a time under
 * a mutex and then bumps a counter. Every watch flow turns each counter value into a fresh load on
 * the IO dispatcher, so a completed write reloads all active watchers.
 */
package com.dravirix.moa.wallet.data.common.persistence.db.local

import app.cash.sqldelight.db.QueryResult
import com.dravirix.moa.core.AppDatabase
import com.dravirix.moa.core.data.wallet.EventSQL
import com.dravirix.moa.core.data.wallet.PassSQL
import com.dravirix.moa.core.data.wallet.SelectLocalEventsByVisibilityMapper
import com.dravirix.moa.core.data.wallet.SelectPassByIdMapper
import com.dravirix.moa.core.data.wallet.SelectTicketById
import com.dravirix.moa.core.data.wallet.SelectTicketByIdMapper
import com.dravirix.moa.core.data.wallet.SelectTicketsByEventId
import com.dravirix.moa.core.data.wallet.SelectTicketsByEventIdMapper
import com.dravirix.moa.core.data.wallet.SelectVisibilityOnEvent
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.wallet.data.syncupdate.models.PassTicketUpsert
import com.dravirix.moa.wallet.generated.pass.PSEventDTO
import com.dravirix.moa.wallet.generated.pass.PSPassDTO
import kotlin.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

/**
 * The wallet's tables over the AppDatabase driver; the rows are read in the column order of the
 * row mappers (S: text, L: integer). Every write bumps [changes], which the watch functions follow.
 */
class WalletDBRepositoryImpl(private val appDatabase: AppDatabase) : WalletDBRepository {

    /**
     * Counts completed writes. A StateFlow gives each new collector its current value, so a
     * watcher loads once at once. It skips equal values, but the counter only grows, so each write
     * is a new value and forces a reload. A slow collector may skip a value, yet it still loads
     * the latest state.
     */
    private val changes = MutableStateFlow(0L)
    /**
     * Serializes write blocks within this instance; reads through query don't take it.
     */
    private val writeLock = Mutex()
    /**
     * Ignoring unknown keys lets stored pass JSON decode even when it holds fields that PSPassDTO
     * does not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * The flag is bound as 1L or 0L, a Long, so the bind goes through bindLong and matches the
     * integer column.
     */
    override fun watchAllLiveEventsByVisibility(hidden: Boolean): Flow<List<EventSQL>?> =
        watch { query("$SELECT_EVENT WHERE hidden = ?", EVENT_TYPES, if (hidden) 1L else 0L) { SelectLocalEventsByVisibilityMapper(*it) } }

    /**
     * Emits null while no event row with this id exists.
     */
    override fun watchLiveEvent(tdlEventId: String): Flow<EventSQL?> = watch { loadLocalLiveEvent(tdlEventId) }

    /**
     * Ordering by ticket id keeps the list order the same across reloads. An event without tickets
     * emits an empty list, because query always returns a list.
     */
    override fun watchTicketsForEvent(tdlEventId: String): Flow<List<SelectTicketsByEventId>?> =
        watch { query("$SELECT_TICKET WHERE t.tdlEventId = ? ORDER BY t.tdlTicketId", TICKET_TYPES, tdlEventId) { SelectTicketsByEventIdMapper(*it) } }

    /**
     * This is true when at least one ticket's stored pass JSON lists REQUEST_CANCELLATION by name
     * in allowedActions. A ticket without JSON counts as false. Each reload decodes every ticket's
     * JSON again.
     */
    override fun watchCancellationAllowedForEvent(tdlEventId: String): Flow<Boolean> =
        watchTicketsForEvent(tdlEventId).map { tickets ->
            tickets.orEmpty().any { ticket ->
                ticket.adaptersInfoJson?.let { json.decodeFromString<PSPassDTO>(it).allowedActions.contains(TicketCTA.REQUEST_CANCELLATION.name) } == true
            }
        }

    /**
     * At most one row matches, because tdlEventId is the upsert's conflict key in storeSync.
     */
    override suspend fun loadLocalLiveEvent(tdlEventId: String): EventSQL? =
        query("$SELECT_EVENT WHERE tdlEventId = ?", EVENT_TYPES, tdlEventId) { SelectLocalEventsByVisibilityMapper(*it) }.firstOrNull()

    override suspend fun loadTicket(tdlTicketId: String): SelectTicketById? =
        query("$SELECT_TICKET WHERE t.tdlTicketId = ?", TICKET_TYPES, tdlTicketId) { SelectTicketByIdMapper(*it) }.firstOrNull()

    /**
     * The order of the selected columns must match PASS_TYPES and the parameter order of
     * SelectPassByIdMapper.
     */
    override suspend fun loadPass(passId: String): PassSQL? =
        query("SELECT $PASS_COLUMNS FROM Pass WHERE passId = ?", PASS_TYPES, passId) { SelectPassByIdMapper(*it) }.firstOrNull()

    /**
     * The mapper keeps the raw row, since only whether any row exists matters here.
     */
    override suspend fun hasLiveEvents(): Boolean = query("SELECT tdlEventId FROM Event", "S") { it }.isNotEmpty()

    /**
     * The read and the update both run under the lock, so two toggles in this instance can't read
     * the same old value. An event that doesn't exist is left alone, but the counter still rises.
     */
    override suspend fun changeEventVisibility(tdlEventId: String) = write {
        // Reads only the hidden column, so the type string is the single letter L.
        val visibility = query("SELECT hidden FROM Event WHERE tdlEventId = ?", "L", tdlEventId) { SelectVisibilityOnEvent(it[0] as Long?) }.firstOrNull()
        // Only 1 becomes 0; a 0 or a null hidden becomes 1.
        if (visibility != null) execute("UPDATE Event SET hidden = ? WHERE tdlEventId = ?", if (visibility.hidden == 1L) 0L else 1L, tdlEventId)
    }

    /**
     * The whole sync runs in one transaction inside the lock. Watchers therefore reload only after
     * every delete and insert has finished. If the block throws, the exception leaves write before
     * the counter bump.
     */
    override suspend fun storeSync(tdlEventId: String?, events: List<PSEventDTO>, upserts: List<PassTicketUpsert>) = write { appDatabase.transaction {
        // With an event id, only that event's tickets and passes are deleted: "E1" gives "DELETE
        // FROM Ticket WHERE tdlEventId = ?" bound to "E1". With null, both tables are emptied.
        val scope = if (tdlEventId == null) "" else " WHERE tdlEventId = ?"
        val scopeArgs = listOfNotNull(tdlEventId).toTypedArray()
        execute("DELETE FROM Ticket$scope", *scopeArgs)
        execute("DELETE FROM Pass$scope", *scopeArgs)
        // Event rows are pruned only in a full sync. For events A and B the clause reads "NOT IN
        // (?, ?)", bound to A and B, so any other event is deleted. A scoped sync only upserts
        // events.
        if (tdlEventId == null) {
            execute("DELETE FROM Event WHERE tdlEventId NOT IN (${events.joinToString { "?" }})", *events.map { it.tdlEventId }.toTypedArray())
        }
        // The conflict update leaves out hidden, so a stored event keeps its visibility. The start
        // millis fill the start, local and UTC columns alike. Instant.parse needs ISO-8601 text; a
        // parse error aborts the transaction.
        events.forEach { event ->
            val start = Instant.parse(event.startDate).toEpochMilliseconds()
            execute(
                "INSERT INTO Event (tdlEventId, eventV3Id, displayName, dateStartInMillis, dateEndInMillis, dateTimeLocalInMillis, " +
                    "dateTimeUtcInMillis, eventStatus, mainType, timezone, venueId, venueName, cityName, logo) " +
                    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ON CONFLICT (tdlEventId) DO UPDATE SET " +
                    "eventV3Id = excluded.eventV3Id, displayName = excluded.displayName, dateStartInMillis = excluded.dateStartInMillis, " +
                    "dateEndInMillis = excluded.dateEndInMillis, dateTimeLocalInMillis = excluded.dateTimeLocalInMillis, " +
                    "dateTimeUtcInMillis = excluded.dateTimeUtcInMillis, eventStatus = excluded.eventStatus, mainType = excluded.mainType, " +
                    "timezone = excluded.timezone, venueId = excluded.venueId, venueName = excluded.venueName, " +
                    "cityName = excluded.cityName, logo = excluded.logo",
                event.tdlEventId, event.webEventId, event.name, start, Instant.parse(event.endDate).toEpochMilliseconds(), start, start,
                event.eventStatus, event.mainType, event.timezone, event.venueId, event.venueName, event.cityName, event.imageUrl,
            )
        }
        // Each pass gets a Pass row and a Ticket row. The Ticket row keeps the whole pass as JSON,
        // which ticketOf and watchCancellationAllowedForEvent decode again, and passKey holds the
        // pass id for the LEFT JOIN in SELECT_TICKET.
        upserts.forEach { upsert ->
            val pass = upsert.passTicket
            execute(
                "INSERT INTO Pass (passId, tdlEventId, tdlOrderId, passStateValue, tdlPositionId, buyerFirstName, buyerLastName) " +
                    "VALUES (?, ?, ?, ?, ?, ?, ?)",
                pass.id, upsert.tdlEventId, pass.orderId.orEmpty(), pass.state, upsert.tdlTicketId, pass.firstName, pass.lastName,
            )
            execute(
                "INSERT INTO Ticket (tdlTicketId, tdlEventId, adaptersInfoJson, passKey) VALUES (?, ?, ?, ?)",
                upsert.tdlTicketId, upsert.tdlEventId, json.encodeToString(pass), pass.id,
            )
        }
    } }

    /**
     * Deletes tickets, then passes, then events, all within one write, so watchers reload once.
     */
    override suspend fun deleteAll() = write {
        listOf("Ticket", "Pass", "Event").forEach { execute("DELETE FROM $it") }
    }

    /**
     * flowOn moves the loads to the IO dispatcher, whatever dispatcher the collector runs on.
     */
    private fun <T> watch(load: suspend () -> T): Flow<T> = changes.map { load() }.flowOn(Dispatchers.IO)

    /**
     * The block isn't suspending and runs wholly under the lock. The counter rises only when it
     * returns normally.
     */
    private suspend fun write(block: () -> Unit) {
        writeLock.withLock { block() }
        changes.value++
    }

    /**
     * Arguments bind in the order of the placeholders, using the index from forEachIndexed. Each
     * one must be a Long, a String or null, because anything else reaches the String cast. A null
     * identifier asks the driver for a fresh statement every time.
     */
    private fun execute(sql: String, vararg args: Any?) {
        appDatabase.driver.execute(null, sql, args.size) {
            args.forEachIndexed { index, value ->
                if (value is Long) bindLong(index, value) else bindString(index, value as String?)
            }
        }
    }

    /**
     * types holds one letter per selected column, in order. With "SSL", column 2 is read as a Long
     * and columns 0 and 1 as Strings, giving one three-element array per row.
     */
    private fun <R> query(sql: String, types: String, vararg args: Any?, mapper: (Array<Any?>) -> R): List<R> =
        appDatabase.driver.executeQuery(
            identifier = null,
            sql = sql,
            mapper = { cursor ->
                val rows = mutableListOf<R>()
                while (cursor.next().value) {
                    // The array length comes from types, not from the cursor, so a letter string
                    // shorter than the column list drops the trailing columns.
                    rows += mapper(Array(types.length) { if (types[it] == 'L') cursor.getLong(it) else cursor.getString(it) })
                }
                QueryResult.Value(rows)
            },
            parameters = args.size,
        ) {
            // Binds arguments by the same rule as execute.
            args.forEachIndexed { index, value ->
                if (value is Long) bindLong(index, value) else bindString(index, value as String?)
            }
        }.value

    private companion object {
        /**
         * Gives one letter to each of the 34 SELECT_EVENT columns; the four date-in-millis columns
         * are L. A column added to or moved in SELECT_EVENT needs a letter at the same place here.
         */
        const val EVENT_TYPES = "SSLSSSLLLLSSSSSSSSSLSSSSSSSSSSSLSS"
        const val PASS_TYPES = "SSSSSSLSSSLSSSSLSLLLLLLLSSSSSLLSS"
        const val TICKET_TYPES = "SSSSSSSSLSSSLSSSSLSLLLLLLLSSSSSLLSSSSSSSLSSSSSSSSSSSSSSSLL"

        const val SELECT_EVENT = "SELECT tdlEventId, eventV3Id, accountId, affiliateName, category, cityName, dateEndInMillis, " +
            "dateStartInMillis, dateTimeLocalInMillis, dateTimeUtcInMillis, eventStatus, displayName, displayNdotName, " +
            "eventTickerText, leadingTeam, logo, managerUid, mainType, nameHeading, organiserId, promoterName, ticketRestrictions, " +
            "subcategory, textColor, timezone, tourName, urlTheme, urlUtcOffset, venueId, venueLogoUrl, venueUrl, venueNDotId, " +
            "venueName, venueTimezone FROM Event"

        /**
         * Selected in this order for PASS_TYPES and SelectPassByIdMapper, so all three have to
         * change together.
         */
        const val PASS_COLUMNS = "passId, creatorAccountId, tdlEventId, toolId, managerId, tdlOrderId, seatsCount, seatLabel, " +
            "identificator, promoterName, quantity, passStateValue, tdlPositionId, entityKey, itemKey, ndotPcEventId, " +
            "ndotPcProductId, ndotId, passAltCategoryId, passCompositionId, passGroupId, pos, walletColorsId, sortOrder, " +
            "walletTitle, articleDescription, articleName, buyerFirstName, buyerLastName, categoryId, ndotEventId, categoryName, imageUrl"

        /** A ticket with the columns of its pass and its event; what neither holds is null. */
        const val SELECT_TICKET = "SELECT t.tdlTicketId, t.adaptersInfoJson, t.passKey, p.managerId, NULL, NULL, NULL, " +
            "p.categoryName, p.ndotId, e.displayName, e.venueName, e.timezone, p.sortOrder, NULL, p.articleDescription, " +
            "p.articleName, p.buyerFirstName, p.passCompositionId, NULL, p.passGroupId, p.seatsCount, p.walletColorsId, " +
            "p.ndotEventId, p.ndotPcEventId, e.accountId, NULL, NULL, e.category, e.cityName, NULL, NULL, NULL, NULL, " +
            "e.displayNdotName, NULL, NULL, NULL, NULL, e.eventTickerText, NULL, NULL, e.logo, NULL, e.organiserId, " +
            "e.promoterName, e.ticketRestrictions, e.subcategory, e.textColor, NULL, e.tourName, e.urlTheme, e.urlUtcOffset, " +
            "e.venueId, e.venueLogoUrl, e.venueNDotId, e.venueTimezone, NULL, NULL " +
            "FROM Ticket t LEFT JOIN Pass p ON p.passId = t.passKey LEFT JOIN Event e ON e.tdlEventId = t.tdlEventId"
    }
}

/*
 * Turns one positional row of 34 values into an EventSQL. The vararg invoke checks the count,
 * casts each slot to its column type and passes the result to the typed invoke. The typed invoke
 * hands every value, in the same order, to the EventSQL constructor. The object holds no state.
 */
package com.dravirix.moa.core.data.wallet

import kotlin.jvm.functions.FunctionN

/**
 * Maps a row of the selectLocalEventsByVisibility query onto [EventSQL].
 */
internal object SelectLocalEventsByVisibilityMapper :
    FunctionN<EventSQL> {
    /**
     * This count has to match both the size check in the vararg invoke and the number of typed
     * parameters, so adding or removing a column means changing all three together.
     */
    override val arity: Int
        get() = 34

    /**
     * Values reach the EventSQL constructor by position, so swapping two parameters of the same
     * type, such as displayName and displayNdotName, still compiles but stores each value in the
     * wrong field. Only tdlEventId, the four millisecond dates, eventStatus and mainType are
     * non-null.
     */
    operator fun invoke(
        tdlEventId: String,
        eventV3Id: String?,
        accountId: Long?,
        affiliateName: String?,
        category: String?,
        cityName: String?,
        dateEndInMillis: Long,
        dateStartInMillis: Long,
        dateTimeLocalInMillis: Long,
        dateTimeUtcInMillis: Long,
        eventStatus: String,
        displayName: String?,
        displayNdotName: String?,
        eventTickerText: String?,
        leadingTeam: String?,
        logo: String?,
        managerUid: String?,
        mainType: String,
        nameHeading: String?,
        organiserId: Long?,
        promoterName: String?,
        ticketRestrictions: String?,
        subcategory: String?,
        textColor: String?,
        timezone: String?,
        tourName: String?,
        urlTheme: String?,
        urlUtcOffset: String?,
        venueId: String?,
        venueLogoUrl: String?,
        venueUrl: String?,
        venueNDotId: Long?,
        venueName: String?,
        venueTimezone: String?
    ): EventSQL = EventSQL(
        tdlEventId,
        eventV3Id,
        accountId,
        affiliateName,
        category,
        cityName,
        dateEndInMillis,
        dateStartInMillis,
        dateTimeLocalInMillis,
        dateTimeUtcInMillis,
        eventStatus,
        displayName,
        displayNdotName,
        eventTickerText,
        leadingTeam,
        logo,
        managerUid,
        mainType,
        nameHeading,
        organiserId,
        promoterName,
        ticketRestrictions,
        subcategory,
        textColor,
        timezone,
        tourName,
        urlTheme,
        urlUtcOffset,
        venueId,
        venueLogoUrl,
        venueUrl,
        venueNDotId,
        venueName,
        venueTimezone
    )

    override fun invoke(vararg args: Any?): EventSQL {
        // A row of the wrong size is rejected here before any cast runs, so a row of 33 values
        // fails with this message rather than with an index error partway through.
        if (args.size != 34) throw IllegalArgumentException("Expected 34 arguments")
        // Nullable casts let null through, while a null in slot 0, 6 to 10 or 17 throws. Slots 6
        // to 9 accept any Number and widen it, so an Int 1500 becomes 1500L, but the Long? slots
        // 2, 19 and 31 need an actual Long.
        return invoke(
            args[0] as String,
            args[1] as String?,
            args[2] as Long?,
            args[3] as String?,
            args[4] as String?,
            args[5] as String?,
            (args[6] as Number).toLong(),
            (args[7] as Number).toLong(),
            (args[8] as Number).toLong(),
            (args[9] as Number).toLong(),
            args[10] as String,
            args[11] as String?,
            args[12] as String?,
            args[13] as String?,
            args[14] as String?,
            args[15] as String?,
            args[16] as String?,
            args[17] as String,
            args[18] as String?,
            args[19] as Long?,
            args[20] as String?,
            args[21] as String?,
            args[22] as String?,
            args[23] as String?,
            args[24] as String?,
            args[25] as String?,
            args[26] as String?,
            args[27] as String?,
            args[28] as String?,
            args[29] as String?,
            args[30] as String?,
            args[31] as Long?,
            args[32] as String?,
            args[33] as String?
        )
    }
}

/*
 * Builds a PassSQL from one positional row of 33 values. The vararg invoke verifies the count,
 * casts each slot to its column type and forwards the values to the typed invoke. The typed invoke
 * hands them all, unchanged and in order, to the PassSQL constructor. The object keeps no state.
 */
package com.dravirix.moa.core.data.wallet

import kotlin.jvm.functions.FunctionN

/**
 * Maps a row of the selectPassById query onto [PassSQL].
 */
internal object SelectPassByIdMapper : FunctionN<PassSQL> {
    /**
     * This count must equal both the size check in the vararg invoke and the number of typed
     * parameters, so adding or dropping a column means updating all three.
     */
    override val arity: Int
        get() = 33

    /**
     * Arguments map to PassSQL by position, so the run of adjacent Long? ids from
     * passAltCategoryId to sortOrder can be reordered without a compile error yet land in the
     * wrong fields. The non-null values are passId, tdlEventId, tdlOrderId, passStateValue and
     * tdlPositionId.
     */
    operator fun invoke(
        passId: String,
        creatorAccountId: String?,
        tdlEventId: String,
        toolId: String?,
        managerId: String?,
        tdlOrderId: String,
        seatsCount: Long?,
        seatLabel: String?,
        identificator: String?,
        promoterName: String?,
        quantity: Long?,
        passStateValue: String,
        tdlPositionId: String,
        entityKey: String?,
        itemKey: String?,
        ndotPcEventId: Long?,
        ndotPcProductId: String?,
        ndotId: Long?,
        passAltCategoryId: Long?,
        passCompositionId: Long?,
        passGroupId: Long?,
        pos: Long?,
        walletColorsId: Long?,
        sortOrder: Long?,
        walletTitle: String?,
        articleDescription: String?,
        articleName: String?,
        buyerFirstName: String?,
        buyerLastName: String?,
        categoryId: Long?,
        ndotEventId: Long?,
        categoryName: String?,
        imageUrl: String?
    ): PassSQL = PassSQL(
        passId,
        creatorAccountId,
        tdlEventId,
        toolId,
        managerId,
        tdlOrderId,
        seatsCount,
        seatLabel,
        identificator,
        promoterName,
        quantity,
        passStateValue,
        tdlPositionId,
        entityKey,
        itemKey,
        ndotPcEventId,
        ndotPcProductId,
        ndotId,
        passAltCategoryId,
        passCompositionId,
        passGroupId,
        pos,
        walletColorsId,
        sortOrder,
        walletTitle,
        articleDescription,
        articleName,
        buyerFirstName,
        buyerLastName,
        categoryId,
        ndotEventId,
        categoryName,
        imageUrl
    )

    override fun invoke(vararg args: Any?): PassSQL {
        // A row of any other length, say 34 values, is refused here before any slot is read.
        if (args.size != 33) throw IllegalArgumentException("Expected 33 arguments")
        // Unlike the event mapper, this one casts every numeric slot straight to Long? with no
        // Number widening, so an Int in slot 6 throws. A null in slot 0, 2, 5, 11 or 12 also
        // throws, while every other slot passes null through.
        return invoke(
            args[0] as String,
            args[1] as String?,
            args[2] as String,
            args[3] as String?,
            args[4] as String?,
            args[5] as String,
            args[6] as Long?,
            args[7] as String?,
            args[8] as String?,
            args[9] as String?,
            args[10] as Long?,
            args[11] as String,
            args[12] as String,
            args[13] as String?,
            args[14] as String?,
            args[15] as Long?,
            args[16] as String?,
            args[17] as Long?,
            args[18] as Long?,
            args[19] as Long?,
            args[20] as Long?,
            args[21] as Long?,
            args[22] as Long?,
            args[23] as Long?,
            args[24] as String?,
            args[25] as String?,
            args[26] as String?,
            args[27] as String?,
            args[28] as String?,
            args[29] as Long?,
            args[30] as Long?,
            args[31] as String?,
            args[32] as String?
        )
    }
}

/*
 * Lays out a ticket's seat details as labelled items in a flow row, spaced by the theme's default
 * size, which wraps onto new lines when the width runs out.
 */
package com.dravirix.moa.walletui.ui.screens.subviews.seatview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

/** The seat of a ticket: one labelled item each for its area, entrance, row and seat, when given. */
@Composable
fun SeatView(
    primaryColor: Color,
    secondaryColor: Color,
    seatingInfo: SeatingInfo,
    modifier: Modifier = Modifier,
) {
    FlowRow(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(LocalAppSizes.current.default)) {
        // The items always come in the order area, entrance, row, seat, and a null value drops its
        // item. For example, only row "5" and seat "12" give two items, and an empty SeatingInfo
        // gives an empty row.
        listOf(
            WalletTextRes.seatinfo_area to seatingInfo.area,
            WalletTextRes.seatinfo_entrance to seatingInfo.entrance,
            WalletTextRes.seatinfo_row to seatingInfo.row,
            WalletTextRes.seatinfo_seat to seatingInfo.seat,
        ).forEach { (label, value) ->
            value?.let { SeatItemView(rememberLocalizedTextRes(label), it, primaryColor, secondaryColor) }
        }
    }
}

/*
 * Draws one ticket row of the fan sale list: a checkbox that mirrors the caller's selection, the
 * ticket id in bold and, when personalization data is present, the holder's name below it. The row
 * keeps no state of its own, and every tap goes back to the caller through onTicketClicked.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.models.FanSaleTicketInfo
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

/** A ticket of the resale list with its holder: tapping it chooses it or takes it back. */
@Composable
internal fun TicketItem(
    ticketInfo: FanSaleTicketInfo,
    isSelected: Boolean,
    onTicketClicked: (FanSaleTicketInfo) -> Unit,
) {
    // Tapping anywhere on the row and tapping the checkbox both report the same ticket, so the
    // caller alone decides whether that chooses it or takes it back.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onTicketClicked(ticketInfo) }.padding(vertical = LocalAppSizes.current.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(checked = isSelected, onCheckedChange = { onTicketClicked(ticketInfo) })
        Column {
            WalletText(text = ticketInfo.ticketId, style = LocalAppTypography.current.bodyMediumBold)
            // Missing name parts are dropped before joining, so first name Alex with no last name
            // shows just Alex.
            ticketInfo.personalizationData?.let { person ->
                WalletText(text = listOfNotNull(person.firstName, person.lastName).joinToString(" "))
            }
        }
    }
}

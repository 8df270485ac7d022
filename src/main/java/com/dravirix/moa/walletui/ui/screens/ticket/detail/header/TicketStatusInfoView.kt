/*
 * Shows a ticket's status description in a full-width row of the ticket detail header. The status
 * info and content color pass straight through to TicketStateDescriptionView, and the current app
 * UI feature toggle decides whether a headline appears.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.dravirix.moa.wallet.api.ticket.models.TicketStatusInfo
import com.dravirix.moa.walletui.ui.screens.ticket.detail.views.TicketStateDescriptionView
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle

@Composable
internal fun TicketStatusInfoView(
    contentColor: Color,
    ticketStatusInfo: TicketStatusInfo
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // As the only weighted child, this column takes all of the row's remaining width, so the
        // 0.6 value only matters if other weighted children are added.
        Column(modifier = Modifier.weight(0.6f), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
            // The headline is hidden whenever the feature toggle's isMOA() returns true.
            TicketStateDescriptionView(
                info = ticketStatusInfo,
                textColor = contentColor,
                showHeadline = !LocalAppUIFeatureToggle.current.isMOA()
            )
        }
    }
}

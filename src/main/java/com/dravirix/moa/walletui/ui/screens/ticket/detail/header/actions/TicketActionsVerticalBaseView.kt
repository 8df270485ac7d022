/*
 * Stacks one caller-drawn row per ActionInfo in a column aligned to the top and the start. Each
 * ActionInfo is turned into LinkProviderData through createEventShareData with the event's web id
 * before it is handed to content.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail.header.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dravirix.moa.wallet.api.ticket.models.ActionInfo
import com.dravirix.moa.walletui.ui.screens.ticket.detail.header.LinkProviderData
import com.dravirix.moa.walletui.ui.screens.ticket.detail.header.createEventShareData

/** The ticket's actions one below the other, each drawn by [content]. */
@Composable
fun TicketActionsVerticalBaseView(
    webEventId: String,
    ticketActions: List<ActionInfo>,
    modifier: Modifier = Modifier,
    content: @Composable (LinkProviderData) -> Unit,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Rows follow the list's order and are matched by position on recomposition; an empty list
        // leaves an empty column.
        ticketActions.forEach { content(createEventShareData(webEventId = webEventId, actionInfo = it)) }
    }
}

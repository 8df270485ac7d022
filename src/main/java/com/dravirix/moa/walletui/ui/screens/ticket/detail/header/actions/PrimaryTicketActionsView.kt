/*
 * Draws full-width primary buttons for ticket actions, with colours from the app colour scheme
 * chosen by a feature toggle. PrimaryTicketActions resolves the background and content colours
 * once. It then passes webEventId and the actions to TicketActionsVerticalBaseView. That view's
 * content lambda receives a LinkProviderData, and SecondaryTicketActionButton renders it and
 * reports clicks back with that same data.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail.header.actions

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.dravirix.moa.wallet.api.ticket.models.ActionInfo
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryButton
import com.dravirix.moa.walletui.ui.screens.ticket.detail.header.LinkProviderData
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle

@Composable
fun PrimaryTicketActions(
    webEventId: String,
    ticketActions: List<ActionInfo>,
    modifier: Modifier = Modifier,
    onActionClicked: (data: LinkProviderData) -> Unit,
    showIcon: Boolean = true
) {
    // The isMOA() toggle selects the scheme's tint pair; otherwise the
    // actionBackground/actionForeground pair is used.
    val tint: Color = if (LocalAppUIFeatureToggle.current.isMOA()) {
        LocalAppColorScheme.current.tint
    } else {
        LocalAppColorScheme.current.actionBackground
    }
    val onTint: Color = if (LocalAppUIFeatureToggle.current.isMOA()) {
        LocalAppColorScheme.current.onTint
    } else {
        LocalAppColorScheme.current.actionForeground
    }

    return TicketActionsVerticalBaseView(
        webEventId = webEventId,
        ticketActions = ticketActions,
        modifier = modifier,
    ) {
        // Every button built in this lambda shares the same colours and showIcon flag.
        SecondaryTicketActionButton(
            it,
            onActionClicked,
            tint,
            onTint,
            showIcon
        )
    }
}

@Composable
private fun SecondaryTicketActionButton(
    data: LinkProviderData,
    buttonClicked: (data: LinkProviderData) -> Unit,
    tint: Color,
    onTint: Color,
    showIcon: Boolean = true
) {
    WalletPrimaryButton(
        text = data.title,
        onClick = remember(data, buttonClicked) {
            {
                buttonClicked(data)
            }
        },
        modifier = Modifier.fillMaxWidth(),
        icon = if (showIcon) data.icon else null,
        backgroundColor = tint,
        contentColor = onTint,
    )
}

/*
 * Renders ticket actions as a vertical set of text buttons. SecondaryTicketActionsView passes the
 * event id, actions and modifier to TicketActionsVerticalBaseView. For each LinkProviderData that
 * view hands to its slot lambda, a SecondaryTicketActionButton is drawn. The button calls the
 * caller's callback with that same data.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail.header.actions

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.dravirix.moa.wallet.api.ticket.models.ActionInfo
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryTextButton
import com.dravirix.moa.walletui.ui.screens.ticket.detail.header.LinkProviderData
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppUIFeatureToggle

@Composable
fun SecondaryTicketActionsView(
    webEventId: String,
    ticketActions: List<ActionInfo>,
    modifier: Modifier = Modifier,
    onActionClicked: (LinkProviderData) -> Unit,
) {
    // The caller's onActionClicked reaches every button unchanged, so the parent tells clicks
    // apart only by the LinkProviderData it receives.
    TicketActionsVerticalBaseView(webEventId, ticketActions, modifier) { linkProviderData ->
        SecondaryTicketActionButton(linkProviderData, onActionClicked)
    }
}

@Composable
private fun SecondaryTicketActionButton(linkProviderData: LinkProviderData, onSharedClicked: (LinkProviderData) -> Unit) {
    // The click lambda is remembered, keyed on the data and callback, so recompositions reuse it
    // until either changes.
    WalletPrimaryTextButton(
        modifier = Modifier.wrapContentWidth(),
        text = linkProviderData.title,
        onClick = remember(linkProviderData, onSharedClicked) { { onSharedClicked(linkProviderData) } },
        icon = linkProviderData.icon,
        color = when (localAppUIFeatureToggle.current.isMOA) {
            // When the isMOA toggle is on, the button uses the scheme's tint; otherwise it uses
            // primary.
            true -> localAppColorScheme.current.tint
            false -> localAppColorScheme.current.primary
        },
    )
}

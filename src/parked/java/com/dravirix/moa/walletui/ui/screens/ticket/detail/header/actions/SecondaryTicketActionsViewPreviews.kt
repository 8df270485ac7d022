/*
 * Previews SecondaryTicketActionsView with a single action that has a type and a link: RESALE
 * under the default DynamicWalletAppTheme, and AMENDS with true passed as the theme's first
 * argument. Both previews use event id 1234 and a no-op click handler.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail.header.actions

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dravirix.moa.wallet.api.ticket.models.ActionInfo
import com.dravirix.moa.wallet.api.ticket.models.ActionType
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryTextButton
import com.dravirix.moa.walletui.ui.screens.ticket.detail.header.LinkProviderData
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppUIFeatureToggle

@Preview
@Composable
private fun Preview_PrimaryTicketActions_P24() {
    DynamicWalletAppTheme {
        SecondaryTicketActionsView(
            webEventId = "1234",
            ticketActions = listOf(
                ActionInfo(
                    type = ActionType.RESALE,
                    linkUrl = "url",
                ),
            ),
            onActionClicked = {},
        )
    }
}

@Preview
@Composable
private fun Preview_PrimaryTicketActions_MOA() {
    DynamicWalletAppTheme(true) {
        SecondaryTicketActionsView(
            webEventId = "1234",
            ticketActions = listOf(
                ActionInfo(
                    type = ActionType.AMENDS,
                    linkUrl = "url",
                ),
            ),
            onActionClicked = {},
        )
    }
}

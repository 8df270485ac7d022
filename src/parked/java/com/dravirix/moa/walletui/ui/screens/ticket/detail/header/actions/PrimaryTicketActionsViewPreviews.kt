/*
 * Previews PrimaryTicketActions with the web event id I125 and three actions titled Upgrade, Sell
 * and Gift. One preview uses the default DynamicWalletAppTheme and two pass true as the theme's
 * first argument. Only title is set on each ActionInfo, so every other field takes its default
 * value. The click callback ignores the action it receives. The functions are private, so only the
 * preview tooling in this file uses them.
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

@Preview
@Composable
private fun Preview_PrimaryTicketActions_P24() {
    DynamicWalletAppTheme {
        // Every argument is named, so the call keeps compiling if PrimaryTicketActions reorders
        // its parameters, though not if one is renamed.
        PrimaryTicketActions(
            webEventId = "I125",
            ticketActions = listOf(
                ActionInfo(
                    title = "Upgrade",
                ),
                ActionInfo(
                    title = "Sell",
                ),
                ActionInfo(
                    title = "Gift",
                ),
            ),
            onActionClicked = {},
        )
    }
}

@Preview
@Composable
private fun Preview_PrimaryTicketActions_MOA() {
    // true goes to the theme's first parameter by position.
    DynamicWalletAppTheme(true) {
        PrimaryTicketActions(
            webEventId = "I125",
            ticketActions = listOf(
                ActionInfo(
                    title = "Upgrade",
                ),
                ActionInfo(
                    title = "Sell",
                ),
                ActionInfo(
                    title = "Gift",
                ),
            ),
            onActionClicked = {},
        )
    }
}

@Preview
@Composable
private fun Preview_PrimaryTicketActions_Repers_MOA() {
    DynamicWalletAppTheme(true) {
        // Same theme argument and action list as the MOA preview above; only the function name
        // differs.
        PrimaryTicketActions(
            webEventId = "I125",
            ticketActions = listOf(
                ActionInfo(
                    title = "Upgrade",
                ),
                ActionInfo(
                    title = "Sell",
                ),
                ActionInfo(
                    title = "Gift",
                ),
            ),
            onActionClicked = {}
        )
    }
}

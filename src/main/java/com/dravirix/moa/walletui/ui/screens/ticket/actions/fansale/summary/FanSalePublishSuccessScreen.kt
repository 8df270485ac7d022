/*
 * Shows the confirmation screen after a fan-sale offer is published: a check-mark icon, a
 * headline, a summary of the ticket taken from the navigation arguments, and a card that lists the
 * steps of the resale process. System back, the top-bar close action and the bottom button all run
 * the same navigation, popping back to the event detail destination while keeping it on the stack.
 * TicketSaleProcessInfo is shared by the screen and the preview, and the preview renders only that
 * card inside the app theme.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.BackPressHandler
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryButton
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.FanSaleTopBar
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppSizes
import com.dravirix.moa.walletui.ui.theme.localAppTypography
import com.ramcosta.composedestinations.generated.destinations.DetailPaneEventDetailScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Needs navArgs only for the ticket summary. The navigator is used only to leave the screen, and
 * no exit path calls navigate or returns a result.
 */
@Composable
internal fun FanSalePublishSuccessScreen(navArgs: FanSalePublishNavArgs, navigator: DestinationsNavigator) {
    // Overrides system back so it pops every entry above the event detail destination, not just
    // this screen. With inclusive = false the event detail screen stays and becomes visible.
    BackPressHandler { navigator.popBackStack(DetailPaneEventDetailScreenDestination, inclusive = false) }

    // The top bar and the bottom button use the same localized close text and the same pop target,
    // so either control ends on the same screen. If one target is changed, the other and the back
    // handler should be changed with it.
    Scaffold(
        topBar = {
            FanSaleTopBar(
                closeButtonText = WalletTextRes.ticket_resale_confirmation_close_button.rememberLocalizedTextRes(),
                onCloseDialog = { navigator.popBackStack(DetailPaneEventDetailScreenDestination, inclusive = false) }
            )
        },
        bottomBar = {
            Row(
                modifier = Modifier
                    .padding(localAppSizes.current.default)
                    .fillMaxWidth()
                    .navigationBarsPadding(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // Width and padding are set on the button itself, so it spans the row and
                // SpaceAround in the parent Row has no room to distribute.
                WalletPrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = localAppSizes.current.default)
                        .padding(top = localAppSizes.current.default),
                    text = WalletTextRes.ticket_resale_confirmation_close_button.rememberLocalizedTextRes(),
                    onClick = { navigator.popBackStack(DetailPaneEventDetailScreenDestination, inclusive = false) },
                )
            }

        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            // The Box spans the full width only so that Alignment.Center can centre the icon
            // horizontally.
            Box(
                modifier = Modifier.fillMaxWidth().padding(top = localAppSizes.current.default),
                contentAlignment = Alignment.Center
            ) {
                // A null contentDescription marks the icon as decorative for accessibility
                // services, since the headline below carries the message. The 100 dp size is fixed
                // and does not follow localAppSizes.
                Icon(
                    painter = painterResource(rememberIconResourceMapper().resourceIdFromEnum(IconResourceEnum.CIRCLE_CHECK_MARK)),
                    contentDescription = null,
                    modifier = Modifier.size(100.dp),
                    tint = localAppColorScheme.current.accent
                )
            }

            // Sits between the icon box and the headline row, which adds its own default padding
            // on every side.
            Spacer(modifier = Modifier.height(localAppSizes.current.default))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(localAppSizes.current.default),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The text gets horizontal padding on top of the row's padding, so its left inset
                // is twice the default size.
                WalletText(
                    modifier = Modifier.padding(horizontal = localAppSizes.current.default),
                    text = WalletTextRes.ticket_resale_confirmation_headline.rememberLocalizedTextRes(),
                    style = localAppTypography.current.h1
                )
            }

            // Only the ticket card and the process info scroll. The icon and headline above stay
            // fixed. Each item has a constant key, so the items keep their identity across
            // recompositions.
            LazyColumn {
                item(key = "top_spacer") {
                    Spacer(modifier = Modifier.height(localAppSizes.current.default))
                }
                item(key = "ticketInfo") {
                    // fanSalePublishedUi comes from the navigation arguments, and only its
                    // ticketInfo is shown here.
                    TicketInfoCard(navArgs.fanSalePublishedUi.ticketInfo)
                }
                item(key = "middle_spacer") {
                    // Twice the default size, for example 32 dp if the default were 16 dp.
                    Spacer(modifier = Modifier.height(localAppSizes.current.default * 2))
                }
                item(key = "saleProcessInfo") {
                    TicketSaleProcessInfo()
                }
            }
        }
    }
}

/**
 * Takes no parameters. All of its text and icons come from fixed localized resources, so it
 * renders the same for every ticket.
 */
@Composable
fun TicketSaleProcessInfo() {
    SummaryCard(
        title = WalletTextRes.ticket_resale_confirmation_info.rememberLocalizedTextRes(),
    ) {
        // Three entries in a fixed order. Each pairs a localized description with an SVG icon
        // resolved from an IconResourceEnum through the icon mapper.
        BulletList(
            items = listOf(
                InfoListItemUi(
                    description = WalletTextRes.ticket_resale_confirmation_info_element_1.rememberLocalizedTextRes(),
                    icon = WalletIcon.Complex.SvgEntry(rememberIconResourceMapper().resourceIdFromEnum(IconResourceEnum.TICKETS_MULTIPLE))
                ),
                InfoListItemUi(
                    description = WalletTextRes.ticket_resale_confirmation_info_element_2.rememberLocalizedTextRes(),
                    icon = WalletIcon.Complex.SvgEntry(rememberIconResourceMapper().resourceIdFromEnum(IconResourceEnum.PUZZLE))
                ),
                InfoListItemUi(
                    description = WalletTextRes.ticket_resale_confirmation_info_element_3.rememberLocalizedTextRes(),
                    icon = WalletIcon.Complex.SvgEntry(rememberIconResourceMapper().resourceIdFromEnum(IconResourceEnum.ALARM_CLOCK))
                )
            )
        )
    }
}

/**
 * Previews only the process info card, so it needs no navigator and no navigation arguments.
 */
@Preview(showBackground = true)
@Composable
fun PublishOfferSuccessScreenPreview() {
    // Provides the theme that the card's colours, sizes and typography are read from.
    DynamicWalletAppTheme {
        Scaffold(
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(localAppSizes.current.default),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TicketSaleProcessInfo()
                }
            }

        )
    }
}

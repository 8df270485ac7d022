/*
 * Previews the ticket detail card for several ticket and status combinations. Each preview pairs a
 * PreviewHelper ticket with a hand-built TicketInfoBasic that holds a status label, a hint and a
 * TRANSFER_START action. Every preview passes tdlEventId "123", isLoggedIn = true and no-op click
 * and transfer callbacks, so nothing on screen reacts to taps. What varies is the ticket source,
 * isActive, showDetailView, the theme flag and the optional timeslotEntranceTimes string.
 * DynamicWalletAppTheme is not imported in this file, so each call names it by its full package
 * path, and one preview reuses another inside a different theme.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import com.dravirix.moa.wallet.api.ticket.models.ActionInfo
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoBasic
import com.dravirix.moa.wallet.api.ticket.models.TicketStatusInfo
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.DottedLineDivider
import com.dravirix.moa.walletui.ui.common.cards.WalletCard
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.image.WalletAsyncImage
import com.dravirix.moa.walletui.ui.screens.subviews.seatview.SeatItemView
import com.dravirix.moa.walletui.ui.screens.subviews.seatview.SeatView
import com.dravirix.moa.walletui.ui.screens.subviews.seatview.SeatingInfo
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.theme.p24.P24WalletAppTheme
import com.dravirix.moa.walletui.ui.utils.PreviewHelper

/**
 * This calls DetailTicketViewOnlyTimeslotPreview inside P24WalletAppTheme. That preview opens its
 * own DynamicWalletAppTheme, so the two themes nest. For any CompositionLocal that both provide,
 * the inner DynamicWalletAppTheme value is the one the ticket view sees.
 */
@Preview(showBackground = true)
@Composable
fun DetailTicketViewSelectableP24Preview123() {
    P24WalletAppTheme {
        DetailTicketViewOnlyTimeslotPreview()
    }
}

@Preview
@Composable
fun DetailTicketView_MOA_Preview() {
    // The ticket is built directly in the composable body without remember, so the helper runs
    // again on every recomposition of this function. The last preview in this file wraps its
    // ticket in remember instead.
    val ticket = PreviewHelper.getTicketWithPass()

    // isMOA = true, together with isActive = true and showDetailView = true below, makes this the
    // only preview in the file that requests the detail view. It is also the only one that uses
    // the pending-claim label.
    com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme(isMOA = true) {
        Surface {
            // The Column adds zero padding and only wraps its content's height. The visible
            // spacing around the card comes from the LocalAppSizes.current.default padding passed
            // to DetailTicketView itself.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(LocalAppSizes.current.zero),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // warningDescription is null in every TicketInfoBasic in this file, so none of
                // these previews supplies warning text. The hint and action text stay the same
                // across all of them.
                DetailTicketView(
                    ticket = ticket,
                    ticketInfoBasic = TicketInfoBasic(
                        ticketStatusInfo = TicketStatusInfo(
                            label = TextResourceEnum.info_pass_pendingclaim_state,
                            description = TextResourceEnum.info_pass_cancellable_hint,
                            warningDescription = null,
                        ),
                        actionInfo = ActionInfo(
                            action = TicketCTA.TRANSFER_START,
                            text = TextResourceEnum.info_pass_assigned_transfer_action_long
                        )
                    ),
                    tdlEventId = "123",
                    isActive = true,
                    onTicketClicked = { _, _ -> Unit },
                    onTicketTransferClicked = { _, _ -> Unit },
                    isLoggedIn = true,
                    modifier = Modifier.padding(LocalAppSizes.current.default),
                    showDetailView = true
                )
            }
        }
    }
}

/**
 * This uses the same Surface and Column layout as the MOA preview. It differs in using the default
 * theme, the cancellation label, isActive = false and showDetailView = false, which gives the
 * inactive rendering of the pass ticket.
 */
@Preview(showBackground = true)
@Composable
fun DetailTicketViewCancelledPreview() {
    val ticket = PreviewHelper.getTicketWithPass()

    com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme {
        Surface {
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(LocalAppSizes.current.zero),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                DetailTicketView(
                    ticket = ticket,
                    ticketInfoBasic = TicketInfoBasic(
                        ticketStatusInfo = TicketStatusInfo(
                            label = TextResourceEnum.info_pass_cancellation_state,
                            description = TextResourceEnum.info_pass_cancellable_hint,
                            warningDescription = null,
                        ),
                        actionInfo = ActionInfo(
                            action = TicketCTA.TRANSFER_START,
                            text = TextResourceEnum.info_pass_assigned_transfer_action_long
                        )
                    ),
                    tdlEventId = "123",
                    isActive = false,
                    onTicketClicked = { _, _ -> Unit },
                    onTicketTransferClicked = { _, _ -> Unit },
                    isLoggedIn = true,
                    modifier = Modifier.padding(LocalAppSizes.current.default),
                    showDetailView = false
                )
            }
        }
    }
}

/**
 * The pass ticket is swapped for PreviewHelper.provideOrderTicketWithOrderTicket(), and the
 * Surface and Column wrappers are dropped. The card is laid out directly inside the theme with
 * only its own padding.
 */
@Preview
@Composable
fun DetailTicketViewNoEticketPreview() {
    val ticket = PreviewHelper.provideOrderTicketWithOrderTicket()

    com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme {
        DetailTicketView(
            ticket = ticket,
            ticketInfoBasic = TicketInfoBasic(
                ticketStatusInfo = TicketStatusInfo(
                    label = TextResourceEnum.info_pass_cancellation_state,
                    description = TextResourceEnum.info_pass_cancellable_hint,
                    warningDescription = null,
                ),
                actionInfo = ActionInfo(
                    action = TicketCTA.TRANSFER_START,
                    text = TextResourceEnum.info_pass_assigned_transfer_action_long
                )
            ),
            tdlEventId = "123",
            isActive = true,
            onTicketClicked = { _, _ -> Unit },
            onTicketTransferClicked = { _, _ -> Unit },
            isLoggedIn = true,
            modifier = Modifier.padding(LocalAppSizes.current.default),
            showDetailView = false
        )
    }
}

/**
 * This is identical to DetailTicketViewNoEticketPreview except for timeslotEntranceTimes, a
 * hard-coded preformatted string that is not derived from the ticket.
 * DetailTicketViewSelectableP24Preview123 renders this function, so any edit here shows up in both
 * previews.
 */
@Preview
@Composable
fun DetailTicketViewOnlyTimeslotPreview() {
    val ticket = PreviewHelper.provideOrderTicketWithOrderTicket()

    com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme {
        DetailTicketView(
            ticket = ticket,
            ticketInfoBasic = TicketInfoBasic(
                ticketStatusInfo = TicketStatusInfo(
                    label = TextResourceEnum.info_pass_cancellation_state,
                    description = TextResourceEnum.info_pass_cancellable_hint,
                    warningDescription = null,
                ),
                actionInfo = ActionInfo(
                    action = TicketCTA.TRANSFER_START,
                    text = TextResourceEnum.info_pass_assigned_transfer_action_long
                )
            ),
            tdlEventId = "123",
            isActive = true,
            onTicketClicked = { _, _ -> Unit },
            onTicketTransferClicked = { _, _ -> Unit },
            isLoggedIn = true,
            modifier = Modifier.padding(LocalAppSizes.current.default),
            showDetailView = false,
            timeslotEntranceTimes = "11:00 - 12:30 Uhr",
        )
    }
}

/**
 * This pairs the pass ticket, with altered print data, with the same hard-coded timeslot string.
 * Ticket data and a timeslot therefore appear in one card.
 */
@Preview
@Composable
fun DetailTicketViewTimeslotAndEventPreview() {
    // remember keeps the copied ticket for as long as this preview stays in the composition. The
    // helper call and the copy run once rather than on every recomposition.
    val ticket = remember {
        // copy keeps every other field of the pass ticket and replaces only printData.
        // getTicketPrintData takes ten positional booleans, and only the fourth and ninth are true
        // here. Reordering or inserting a flag silently changes which flags are set.
        PreviewHelper.getTicketWithPass().copy(
            printData = PreviewHelper.getTicketPrintData(
                false,
                false,
                false,
                true,
                false,
                false,
                false,
                false,
                true,
                false
            )
        )
    }

    com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme {
        DetailTicketView(
            ticket = ticket,
            ticketInfoBasic = TicketInfoBasic(
                ticketStatusInfo = TicketStatusInfo(
                    label = TextResourceEnum.info_pass_cancellation_state,
                    description = TextResourceEnum.info_pass_cancellable_hint,
                    warningDescription = null,
                ),
                actionInfo = ActionInfo(
                    action = TicketCTA.TRANSFER_START,
                    text = TextResourceEnum.info_pass_assigned_transfer_action_long
                )
            ),
            tdlEventId = "123",
            isActive = true,
            onTicketClicked = { _, _ -> Unit },
            onTicketTransferClicked = { _, _ -> Unit },
            isLoggedIn = true,
            modifier = Modifier.padding(LocalAppSizes.current.default),
            showDetailView = false,
            timeslotEntranceTimes = "11:00 - 12:30 Uhr",
        )
    }
}

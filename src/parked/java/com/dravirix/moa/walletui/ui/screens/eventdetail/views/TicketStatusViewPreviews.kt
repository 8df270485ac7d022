/*
 * Previews the ticket status block for four status and action combinations. Each preview is
 * annotated with @PreviewLightDark, so every case renders in both light and dark mode. Each one
 * takes a pass ticket from PreviewHelper and builds a TicketInfoBasic inside a Surface. That
 * TicketInfoBasic holds a status label, an optional description resource, a plain name string and
 * a TRANSFER_START or TRANSFER_RESET action. The previews hand it to TicketStatusViewContent at
 * full width with a no-op transfer callback. Only one preview sets isLoggedIn = false, so the
 * logged-out state can be compared against an otherwise identical case.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import com.dravirix.moa.wallet.api.ticket.models.ActionInfo
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoBasic
import com.dravirix.moa.wallet.api.ticket.models.TicketStatusInfo
import com.dravirix.moa.walletui.common.takeIfNotBlank
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryTextButton
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.screens.dialog.WalletAlertDialogView
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.utils.PreviewHelper

@Composable
@PreviewLightDark
fun TicketStatusViewContentPreview() {
    // This is the only ticket built with withNameOnTicket = true. It also uses id "_t1_" rather
    // than the "_t1" the other three previews use.
    val ticket = PreviewHelper.getTicketWithPass(
        id = "_t1_",
        withNameOnTicket = true,
    )
    DynamicWalletAppTheme {
        Surface {
            // The TicketInfoBasic is built inside the Surface lambda without remember, so it is
            // recreated whenever that lambda recomposes. The description is null here, which
            // covers the case with no hint resource. The third positional value is a plain string,
            // not a TextResourceEnum.
            val basic =
                TicketInfoBasic(
                    statusInfo = TicketStatusInfo(
                        TextResourceEnum.ticket_fansale_status,
                        null,
                        "Toni Ratlos",
                    ),
                    actionInfo = ActionInfo(
                        TicketCTA.TRANSFER_RESET,
                        TextResourceEnum.info_pass_pendingclaim_action_long,
                    ),
                )

            // The two-argument transfer callback ignores both values, so pressing the action does
            // nothing in the preview.
            TicketStatusViewContent(
                ticket = ticket,
                basic = basic,
                onTicketTransferClicked = { _, _ -> },
                isLoggedIn = true,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Composable
@PreviewLightDark
fun TicketStatusViewAssignedPreview() {
    val ticket = PreviewHelper.getTicketWithPass(
        id = "_t1",
    )
    DynamicWalletAppTheme {
        Surface {
            // The same resource fills both label and description, and the action is TRANSFER_START
            // with its short text resource.
            val basic = TicketInfoBasic(
                statusInfo = TicketStatusInfo(
                    TextResourceEnum.ticket_fansale_status,
                    TextResourceEnum.ticket_fansale_status,
                    "Wilhelm Tell",
                ),
                actionInfo = ActionInfo(
                    TicketCTA.TRANSFER_START,
                    TextResourceEnum.info_pass_assigned_transfer_action,
                ),
            )

            TicketStatusViewContent(
                ticket = ticket,
                basic = basic,
                onTicketTransferClicked = { _, _ -> },
                isLoggedIn = true,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * This is identical to TicketStatusViewAssignedPreview, with the same ticket id and the same
 * TicketInfoBasic, except for isLoggedIn = false. Comparing the two isolates the effect of the
 * logged-out state.
 */
@Composable
@PreviewLightDark
fun TicketStatusViewAssigned_Not_Logedin_Preview() {
    val ticket = PreviewHelper.getTicketWithPass(
        id = "_t1",
    )
    DynamicWalletAppTheme {
        Surface {
            val basic = TicketInfoBasic(
                statusInfo = TicketStatusInfo(
                    TextResourceEnum.ticket_fansale_status,
                    TextResourceEnum.ticket_fansale_status,
                    "Wilhelm Tell",
                ),
                actionInfo = ActionInfo(
                    TicketCTA.TRANSFER_START,
                    TextResourceEnum.info_pass_assigned_transfer_action,
                ),
            )

            TicketStatusViewContent(
                ticket = ticket,
                basic = basic,
                onTicketTransferClicked = { _, _ -> },
                isLoggedIn = false,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Composable
@PreviewLightDark
fun TicketStatusViewClaimPreview() {
    val ticket = PreviewHelper.getTicketWithPass(
        id = "_t1",
    )
    DynamicWalletAppTheme {
        Surface {
            // The claim case pairs the pending-claim state and hint with a TRANSFER_RESET action.
            // It uses the same CTA as the first preview, but with the short pending-claim action
            // text instead of the long one.
            val basic = TicketInfoBasic(
                statusInfo = TicketStatusInfo(
                    TextResourceEnum.info_pass_pendingclaim_state,
                    TextResourceEnum.info_pass_pendingclaim_hint,
                    "Otto Claimer",
                ),
                actionInfo = ActionInfo(
                    TicketCTA.TRANSFER_RESET,
                    TextResourceEnum.info_pass_pendingclaim_action,
                ),
            )

            TicketStatusViewContent(
                ticket = ticket,
                basic = basic,
                onTicketTransferClicked = { _, _ -> },
                isLoggedIn = true,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

package com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelforward

import androidx.compose.runtime.Composable
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.screens.ticket.actions.models.TicketActionStateDescription

/** The previews' information step. */
@Composable
internal fun InfoPreviewContent() = CancelForwardTicketContent(
    description = TicketActionStateDescription(
        headline = WalletTextRes.pass_transfer_reset_headline,
        description = WalletTextRes.pass_transfer_reset_description,
        bulletPoints = listOf(WalletTextRes.pass_transfer_reset_bullet_point_1, WalletTextRes.pass_transfer_reset_bullet_point_2),
        iconEnum = IconResourceEnum.CIRCLE_EXCLAMATION_MARK,
        cancelButton = WalletTextRes.pass_transfer_reset_cancel_button,
        actionButton = WalletTextRes.pass_transfer_reset_button,
    ),
    onDismissRequest = {},
    onPerformAction = {},
)

/** The previews' success step. */
@Composable
internal fun SuccessMoaPreviewContent() = CancelForwardTicketContent(
    description = TicketActionStateDescription(
        headline = WalletTextRes.pass_transfer_reset_success_headline,
        description = WalletTextRes.pass_transfer_reset_success_description,
        iconEnum = IconResourceEnum.CIRCLE_CHECK_MARK,
        actionButton = WalletTextRes.button_ok,
    ),
    onDismissRequest = {},
    onPerformAction = {},
)

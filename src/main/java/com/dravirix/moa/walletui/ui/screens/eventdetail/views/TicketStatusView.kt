/*
 * Renders a ticket's status row on the event detail screen. On the left is a column with an
 * optional personalization name and a tappable status headline that opens an info dialog. On the
 * right, logged-in users also see a call-to-action button. The public TicketStatusView forwards
 * straight to the private content composable, which draws nothing when the basic ticket info is
 * null. The dialog's visibility is remembered local state: the status row sets it to true and the
 * dialog's dismiss callback sets it back to false.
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

/**
 * Public entry point; passes the ticket and the basic info by position and the callback, login
 * flag and modifier by name, adding no logic of its own.
 */
@Composable
fun TicketStatusView(
    ticket: Ticket,
    onTicketTransferClicked: (Ticket, TicketCTA) -> Unit,
    ticketInfoBasic: TicketInfoBasic?,
    isLoggedIn: Boolean,
    modifier: Modifier = Modifier,
) {
    TicketStatusViewContent(
        ticket,
        ticketInfoBasic,
        onTicketTransferClicked = onTicketTransferClicked,
        isLoggedIn = isLoggedIn,
        modifier = modifier,
    )
}

@Composable
private fun TicketStatusViewContent(
    ticket: Ticket,
    basic: TicketInfoBasic?,
    onTicketTransferClicked: (Ticket, TicketCTA) -> Unit,
    isLoggedIn: Boolean,
    modifier: Modifier = Modifier,
) {
    // Remembered without keys, so the open or closed state survives recomposition for as long as
    // this composable stays in the composition.
    var dialogVisible: Boolean by remember {
        mutableStateOf(false)
    }
    // When basic is null nothing is emitted at all, not even an empty Row, so the caller's
    // modifier has no effect in that case.
    basic?.let { basic ->
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the column the width left over after the button, while SpaceBetween
            // keeps the button at the row's end.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
            ) {
                // The name appears only when it is non-null and takeIfNotBlank yields a value. Its
                // semantics are replaced so screen readers hear the localized "personalized for"
                // prefix followed by the name instead of the bare name.
                basic.statusInfo?.name?.takeIfNotBlank()
                    ?.let {
                        val a11yPassPersonalizedTitle =
                            rememberLocalizedTextRes(WalletTextRes.a11y_ticket_personlized_for)
                        WalletText(
                            text = it,
                            modifier = Modifier
                                .padding(end = LocalAppSizes.current.mini)
                                .clearAndSetSemantics { contentDescription = "$a11yPassPersonalizedTitle $it" },
                            style = LocalAppTypography.current.bodyMedium,
                            color = LocalAppColorScheme.current.typo,
                        )
                    }
                // Both state and hint must be present: state becomes the visible headline and hint
                // becomes the dialog body. If either is null, neither the headline row nor the
                // dialog is shown.
                basic.statusInfo?.let {
                    it.state?.let { status ->
                        val statusHeadline = rememberLocalizedTextRes(status)
                        it.hint?.let { hint ->
                            val statusText = rememberLocalizedTextRes(hint)
                            // The whole row is the click target, with a localized click label for
                            // accessibility, so tapping the text or the icon opens the dialog.
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(
                                        onClickLabel = rememberLocalizedTextRes(WalletTextRes.a11y_click_information),
                                        onClick = { dialogVisible = true },
                                    ),
                            ) {
                                // weight(1f, fill = false) lets a long headline shrink and wrap,
                                // but does not stretch a short one.
                                WalletText(
                                    text = statusHeadline,
                                    modifier = Modifier.weight(1f, fill = false),
                                    style = LocalAppTypography.current.statusItalic,
                                )
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top,
                                    modifier = Modifier.weight(1f),
                                ) {
                                    // The spacer separates the icon from the headline. The icon
                                    // has no content description because the row's click label
                                    // already describes the action.
                                    Spacer(modifier = Modifier.width(LocalAppSizes.current.small))
                                    Icon(
                                        painter = rememberIconResourceMapper()
                                            .painterResourceFromEnum(IconResourceEnum.INFO),
                                        contentDescription = null,
                                        modifier = Modifier.size(LocalAppSizes.current.large),
                                        tint = LocalAppColorScheme.current.typoHeader,
                                    )
                                }
                            }
                            // The dialog is emitted inside the state and hint branch. If either
                            // value turns null while the dialog is open, it disappears even though
                            // dialogVisible stays true.
                            if (dialogVisible) {
                                val buttonPositive = rememberLocalizedTextRes(WalletTextRes.button_ok)
                                val dialogHeadline = rememberLocalizedTextRes(WalletTextRes.alert_info_headline)
                                WalletAlertDialogView(
                                    title = dialogHeadline,
                                    text = statusText,
                                    buttonText = buttonPositive,
                                    onDismissRequest = {
                                        dialogVisible = false
                                    },
                                )
                            }
                        }
                    }
                }
            }
            // The action button appears only for logged-in users whose basic info carries a
            // non-null action.
            if (isLoggedIn) {
                basic.action?.let { cta ->
                    val headline = rememberLocalizedTextRes(cta.text)
                    // The button colour follows the UI feature toggle: accent when isMOA() returns
                    // true, otherwise primary.
                    val tintPrimaryAndAccentColor = if (LocalAppUIFeatureToggle.current.isMOA()) {
                        LocalAppColorScheme.current.accent
                    } else {
                        LocalAppColorScheme.current.primary
                    }
                    // A click hands back the ticket together with the action's cta field, not the
                    // whole action, leaving the transfer handling to the caller.
                    WalletPrimaryTextButton(
                        text = headline,
                        onClick = { onTicketTransferClicked(ticket, cta.cta) },
                        color = tintPrimaryAndAccentColor,
                    )
                }
            }
        }
    }
}

/*
 * Renders a ticket's localized state and hint in one of three layouts, chosen by which of the two
 * texts resolve to non-null. With both, an optional headline sits above a tappable status row with
 * an info icon; tapping it sets a remembered flag that opens an alert dialog with the hint, and
 * dismissing the dialog clears the flag. With only a status, the headline and status are shown as
 * plain text. With only a hint, the headline and hint are shown inline, and with neither, the row
 * stays empty.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.dravirix.moa.wallet.api.ticket.models.TicketStatusInfo
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberOptLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.screens.dialog.WalletAlertDialogView
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppSizes
import com.dravirix.moa.walletui.ui.theme.localAppTypography
import com.dravirix.moa.walletui.ui.utils.Log

/**
 * Tag for the debug trace written each time the row content below is composed.
 */
private const val TAG = "PersonalizeDialogContent"

/**
 * Composable that displays the ticket state description which is fetched from the ticket status info in form of status text and hint
 * The hint is shown as an alert dialog and the status is shown as it is.
 *
 * @param modifier Modifier
 * @param info TicketStatusInfo
 * @param textColor Color
 * @param showHeadline Boolean flag
 */
@Composable
fun TicketStateDescriptionView(
    info: TicketStatusInfo,
    textColor: Color,
    modifier: Modifier = Modifier,
    showHeadline: Boolean = true,
) {
    // Kept across recompositions so the dialog stays open while other state changes; it starts
    // false, only the icon button sets it to true and only the dialog's dismissal resets it.
    val showHintDialog = remember { mutableStateOf(false) }
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // Runs on every recomposition of the row, including each time the dialog flag toggles, so
        // one visible change can log several times.
        Log.d(TAG, "--> TicketStateDescriptionView : $info")
        // Either value can be null, and the null checks on these two values alone decide which
        // layout is built.
        val status = rememberOptLocalizedTextRes(info.state)
        val hint = rememberOptLocalizedTextRes(info.hint)

        // Resolved on every path because all three layouts can show it, though only the
        // status-with-hint layout lets showHeadline suppress it.
        val headline = rememberLocalizedTextRes(WalletTextRes.info_headline_state)

        if (status != null) {
            // The dialog's button label and title are resolved only in the status branch, since no
            // other branch opens the dialog.
            val confirm = rememberLocalizedTextRes(WalletTextRes.button_ok)
            val title = rememberLocalizedTextRes(WalletTextRes.alert_info_headline)
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A non-null hint selects the interactive layout; the let block yields Unit rather
                // than null, so the run fallback executes only when hint is null.
                hint?.let {
                    // showHeadline is read only here; the status-only and hint-only layouts always
                    // draw the headline.
                    if (showHeadline) {
                        WalletText(
                            text = headline,
                            color = textColor,
                            style = localAppTypography.current.bodyMediumBold
                        )
                    }
                    // The click only flips the flag; the dialog itself is composed outside this
                    // Column, further down in the same Row.
                    IconButton(onClick = { showHintDialog.value = true }) {
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            WalletText(
                                text = status,
                                color = textColor,
                                style = localAppTypography.current.bodyMedium
                            )
                            Spacer(modifier = Modifier.width(localAppSizes.current.small))
                            // The icon has no content description, so accessibility services get
                            // the status text inside the same button.
                            Icon(
                                painter = rememberIconResourceMapper().painterResourceFromEnum(
                                    IconResourceEnum.INFO
                                ),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = textColor,
                            )
                        }
                    }
                } ?: run {
                    // Status-only layout: the headline and status are stacked as plain text with
                    // no click handling and no dialog.
                    WalletText(
                        text = headline,
                        modifier = Modifier.padding(end = localAppSizes.current.mini),
                        color = textColor,
                        style = localAppTypography.current.bodyMediumBold
                    )
                    WalletText(
                        text = status,
                        color = textColor,
                        style = localAppTypography.current.bodyMedium
                    )
                }
            }

            // Hint Dialogs
            // Display the hint dialog if the user clicks on the icon
            if (hint != null && showHintDialog.value) {
                // The dialog can appear only while hint is non-null and the flag is true; its
                // dismissal callback resets the flag, which removes the dialog on the next
                // recomposition.
                WalletAlertDialogView(
                    title = title,
                    text = hint,
                    buttonText = confirm,
                    onDismissRequest = { showHintDialog.value = false }
                )
            }
        } else {
            // Without a status, the hint is shown inline
            if (hint != null) {
                // Hint-only layout: without a status there is nothing to tap, so the hint text is
                // drawn directly under the headline and the dialog flag is never set.
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // headline as title for the hint
                    WalletText(
                        text = headline,
                        color = textColor,
                        style = localAppTypography.current.bodyMediumBold
                    )
                    // description of the hint
                    WalletText(
                        text = hint,
                        color = textColor,
                        style = localAppTypography.current.bodyMedium
                    )
                }
            }
        }
    }
}

// region --- Composable Preview ---

// endregion --- Composable Preview ---

/*
 * Renders a modal debug dialog that shows the login state and a selectable customer number, and
 * offers two actions plus an OK link. The dialog keeps no state of its own: the caller passes in
 * the data and callbacks and decides what each action does. Each action button first runs its own
 * callback and then calls onDismissRequest. The OK link and the platform dismiss gesture only call
 * onDismissRequest, so the caller must stop showing the dialog when that callback fires.
 */
package com.dravirix.moa.walletui.ui.screens.overview.menu.debug

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.models.CustomerInfo
import com.dravirix.moa.walletui.ui.models.LoginState
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

/**
 * loginState is shown through its string form; a null customerInfo leaves the customer number
 * blank instead of hiding the row.
 */
@Suppress("FunctionName")
@Composable
internal fun DebugDialog(
    onDismissRequest: () -> Unit,
    onRefreshTicket: () -> Unit,
    onDeleteEvents: () -> Unit,
    loginState: LoginState,
    customerInfo: CustomerInfo?
) {
    val headline = rememberLocalizedTextRes(WalletTextRes.alert_info_headline)

    // The same medium shape is used for the clip and the border, so the outline follows the
    // rounded corners.
    AlertDialog(
        modifier = Modifier
            .clip(LocalAppShapes.current.medium)
            .border(1.dp, LocalAppColorScheme.current.cardOutline, LocalAppShapes.current.medium),
        onDismissRequest = onDismissRequest,
        title = {
            WalletText(
                modifier = Modifier.fillMaxWidth(),
                text = headline,
                style = LocalAppTypography.current.bodyMediumBold,
                textAlign = TextAlign.Center,
            )
        },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {


                // A padding modifier on an empty Spacer turns the default size into blank space on
                // each side, which separates the title from the body.
                Spacer(modifier = Modifier.padding(LocalAppSizes.current.default))

                // The string concatenation relies on LoginState's own toString, so the text shown
                // here is whatever that type prints.
                WalletText(
                    modifier = Modifier.padding(bottom = LocalAppSizes.current.default),
                    text = "Is Authorized : " + loginState,
                    style = LocalAppTypography.current.bodyMedium,
                )
                Divider()

                Spacer(modifier = Modifier.padding(LocalAppSizes.current.default))

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    WalletText(
                        text = "Customer Number : ",
                        style = LocalAppTypography.current.bodyMedium,
                    )
                    // Only the customer number sits inside the SelectionContainer, so a user can
                    // copy the id without also selecting the label.
                    SelectionContainer {
                        // The elvis operator covers both a null customerInfo and a null
                        // customerId, and shows an empty string in either case.
                        WalletText(
                            text = customerInfo?.customerId ?: "",
                            style = LocalAppTypography.current.bodyMedium,
                        )
                    }
                }

                Spacer(modifier = Modifier.padding(LocalAppSizes.current.default))

                Divider()

                // The row is centred inside the start-aligned Column, and spacedBy places the big
                // size between the two buttons.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = LocalAppSizes.current.default),
                    horizontalArrangement = Arrangement.spacedBy(
                        space = LocalAppSizes.current.big, Alignment.CenterHorizontally
                    ),
                    verticalAlignment = Alignment.Top,
                ) {

                    Button(
                        shape = LocalAppShapes.current.medium,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = LocalAppColorScheme.current.foreground,
                            contentColor = LocalAppColorScheme.current.typo,
                        ),
                        onClick = remember(onRefreshTicket, onDismissRequest) {
                            {
                                // The refresh runs before the dismiss call, so the action is
                                // triggered even if dismissing removes this dialog from
                                // composition.
                                onRefreshTicket()
                                onDismissRequest()
                            }
                        },
                    ) {
                        Text(text = "Refresh Qr Code")
                    }

                    Button(
                        shape = LocalAppShapes.current.medium,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = LocalAppColorScheme.current.error,
                            contentColor = LocalAppColorScheme.current.foreground,
                        ),
                        onClick = remember(onDeleteEvents, onDismissRequest) {
                            {
                                onDeleteEvents()
                                onDismissRequest()
                            }
                        },
                    ) {
                        Text(text = "Delete Events")
                    }
                }
            }
        },
        confirmButton = {
            Row(
                modifier = Modifier
                    .padding(22.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(modifier = Modifier.padding(1.dp))
                // The whole OK text is wrapped in a single "LINK" annotation and drawn in the tint
                // colour, so it looks like a link rather than a button.
                val annotatedCloseText = buildAnnotatedString {
                    val closeText = rememberLocalizedTextRes(WalletTextRes.button_ok)
                    // The annotation opened here covers everything appended until the pop call,
                    // which here is the whole localized OK text.
                    pushStringAnnotation("LINK", "ok")
                    withStyle(
                        style = SpanStyle(
                            color = LocalAppColorScheme.current.tint,
                        )
                    ) {
                        append(closeText)
                    }
                    pop()
                }

                // The lookup spans from 0 to the full length, so it finds the annotation pushed
                // above whenever the localized text is non-empty, and then dismisses the dialog.
                val onClick = remember(annotatedCloseText, onDismissRequest) {
                    {
                        annotatedCloseText.getStringAnnotations(
                            tag = "LINK",
                            start = 0,
                            end = annotatedCloseText.length
                        ).firstOrNull()?.let {
                            onDismissRequest()

                        }
                    }
                }
                // The clickable modifier covers the entire text, so a tap anywhere on it runs the
                // annotation lookup rather than hit-testing a single character.
                BasicText(
                    text = annotatedCloseText,
                    modifier = Modifier.clickable(onClick = { onClick() }),
                    style = LocalAppTypography.current.bodyLarge
                )

            }
        },

        )
}

/**
 * This preview renders the dialog inside the app theme with no-op callbacks and a default
 * LoginState.
 */
@Preview
@Composable
@Suppress("FunctionName")
private fun InfoDialogPreview() {
    DynamicWalletAppTheme {
        // Passing null customerInfo previews the empty customer-number case.
        DebugDialog(
            onRefreshTicket = {},
            onDeleteEvents = {},
            onDismissRequest = {},
            loginState = LoginState(),
            customerInfo = null
        )
    }
}

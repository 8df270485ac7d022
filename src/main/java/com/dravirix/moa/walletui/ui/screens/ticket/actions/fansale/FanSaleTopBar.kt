/*
 * Shows one text button, with the caller's label and close action, at the trailing end of a
 * full-width row.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryTextButton

/** The resale screens' top bar: the button that leaves them, at the end. */
@Composable
fun FanSaleTopBar(
    closeButtonText: String,
    onCloseDialog: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Full width is what lets Arrangement.End push the button to the end; a row that only wraps
    // its content would leave it at the start.
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
        WalletPrimaryTextButton(text = closeButtonText, onClick = onCloseDialog)
    }
}

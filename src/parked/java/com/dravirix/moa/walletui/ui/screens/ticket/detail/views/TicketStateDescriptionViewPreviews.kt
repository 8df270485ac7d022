/*
 * Previews TicketStateDescriptionView with a TicketStatusInfo built from TextKey values: one with
 * a status only and a null hint, one with both a status and a hint. Each function carries two
 * preview annotations: a 450 dp wide preview with a set background colour, and @PreviewLightDark,
 * which makes the tooling also render it in light and dark mode. The text colour is the Material 3
 * onSurface colour, and the view gets 16.dp padding.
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
import com.dravirix.moa.wallet.api.ticket.models.TextKey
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

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFAED720, widthDp = 450)
@PreviewLightDark
private fun Preview_TicketStateDescription(
) {
    DynamicWalletAppTheme {
        TicketStateDescriptionView(
            info = TicketStatusInfo(
                status = TextKey("Ticket : 123456789", emptyList()),
                hint = null
            ),
            textColor = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.padding(16.dp),
        )
    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFAED720, widthDp = 450)
@PreviewLightDark
private fun Preview_TicketStateDescription_StatusHint(
) {
    DynamicWalletAppTheme {
        // Same setup as the status-only preview plus a hint TextKey, so any layout difference
        // between the two comes from the hint.
        TicketStateDescriptionView(
            info = TicketStatusInfo(
                status = TextKey("Ticket : 123456789", emptyList()),
                hint = TextKey("Ticket : BLA BLA", emptyList())
            ),
            textColor = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.padding(16.dp),
        )
    }
}

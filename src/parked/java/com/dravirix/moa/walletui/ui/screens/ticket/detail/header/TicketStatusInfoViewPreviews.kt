/*
 * Previews TicketStatusInfoView with a fixed blue content colour in three setups:
 * VALID_IN_THE_FUTURE under the isMOA = true theme, the same status under the default theme, and
 * VALID_ONLY_TODAY under the default theme.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.dravirix.moa.wallet.api.ticket.models.TicketStatusInfo
import com.dravirix.moa.walletui.ui.screens.ticket.detail.views.TicketStateDescriptionView
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle

@Preview
@Composable
fun TicketStatusInfoPreview_MOA() {
    DynamicWalletAppTheme(isMOA = true) {
        // contentColor is named but the status is positional, which Kotlin only allows because the
        // status is the parameter that comes right after contentColor.
        TicketStatusInfoView(contentColor = Color.Blue, TicketStatusInfo.VALID_IN_THE_FUTURE)
    }
}

@Preview
@Composable
fun TicketStatusInfoPreview_P24() {
    DynamicWalletAppTheme {
        TicketStatusInfoView(contentColor = Color.Blue, TicketStatusInfo.VALID_IN_THE_FUTURE)
    }
}

@Preview
@Composable
fun TicketStatusInfoNoButtonPreview() {
    DynamicWalletAppTheme {
        // Differs from the P24 preview only in the status constant, so it isolates how
        // VALID_ONLY_TODAY renders.
        TicketStatusInfoView(
            contentColor = Color.Blue,
            TicketStatusInfo.VALID_ONLY_TODAY
        )
    }
}

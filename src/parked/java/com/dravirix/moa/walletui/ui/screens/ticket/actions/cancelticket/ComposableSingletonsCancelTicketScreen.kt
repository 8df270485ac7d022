package com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.dividers.VerticalSpacer
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.screens.subviews.seatview.SeatingInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket.models.CancelTicketInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket.models.CancelTicketSelectionInfo
import com.dravirix.moa.walletui.ui.theme.localAppSizes

/**
 * INTERNAL compiler functionality.
 */
@Suppress("unused")
/** Synthetic singleton for lambdas in a Composable context */
object ComposableSingletonsCancelTicketScreen {

  // Lambda #1: list item with a vertical spacer of the default size
  internal val lambdaMinus1066536019: @Composable (LazyItemScope.() -> Unit) = {
    VerticalSpacer(size = localAppSizes.current.default)
  }

  // Lambda #2: selection dialog content filled with sample data
  internal val lambda1968022993: @Composable () -> Unit = {
    val modifier = Modifier.fillMaxSize()
    val headerText = rememberLocalizedTextRes(WalletTextRes.selection_cancel_ticket_title)
    val subtitleText = rememberLocalizedTextRes(WalletTextRes.selection_cancel_ticket_description)
    val sendButtonText = rememberLocalizedTextRes(WalletTextRes.selection_cancel_ticket_send_button)

    val groupedItems = mapOf(
      "123" to listOf(
        CancelTicketSelectionInfo(
          ticketInfo = CancelTicketInfo(
            ticketId = "_ticket_id",
            orderId = "_order_id_"
          ),
          seatViewParams = SeatingInfo.default().copy(
            sectorName = "Sector 7",
            rowName = "Area 51",
            seatNumber = "A"
          ),
          isSelected = true,
          isSelectable = true
        )
      )
    )

    CancelTicketSelectionDialogContent(
      headerText       = headerText,
      onHeaderClose    = {},
      eventName        = "Basketball",
      eventDateText    = "01.08.2024 15:00 Uhr",
      subtitleInfoText = subtitleText,
      onTicketClick    = {},
      sendButtonText   = sendButtonText,
      ticketSelectionInfoMap = groupedItems,
      isCancelButtonEnabled = true,
      onCancelClick    = {},
      modifier         = modifier,
      isLoading        = false,
    )
  }

  // Lambda #3: selection dialog content filled with sample data
  internal val lambdaMinus931548764: @Composable () -> Unit = {
    val modifier = Modifier.fillMaxSize()
    val headerText = rememberLocalizedTextRes(WalletTextRes.selection_cancel_ticket_title)
    val subtitleText = rememberLocalizedTextRes(WalletTextRes.selection_cancel_ticket_description)
    val sendButtonText = rememberLocalizedTextRes(WalletTextRes.selection_cancel_ticket_send_button)

    val groupedItems = mapOf(
      "123" to listOf(
        CancelTicketSelectionInfo(
          ticketInfo = CancelTicketInfo(
            ticketId = "_ticket_id",
            orderId = "_order_id_"
          ),
          seatViewParams = SeatingInfo.default().copy(
            sectorName = "Sector 7",
            rowName = "Area 51",
            seatNumber = "A"
          ),
          isSelected = true,
          isSelectable = true
        )
      )
    )

    CancelTicketSelectionDialogContent(
      headerText       = headerText,
      onHeaderClose    = {},
      eventName        = "Basketball",
      eventDateText    = "01.08.2024 15:00 Uhr",
      subtitleInfoText = subtitleText,
      onTicketClick    = {},
      sendButtonText   = sendButtonText,
      ticketSelectionInfoMap = groupedItems,
      isCancelButtonEnabled = true,
      onCancelClick    = {},
      modifier         = modifier,
      isLoading        = false,
    )
  }

  // Lambda #4: list item with a spacer of the default height
  internal val lambda1584931054: @Composable (LazyItemScope.() -> Unit) = {
    Spacer(modifier = Modifier.height(localAppSizes.current.default))
  }
}

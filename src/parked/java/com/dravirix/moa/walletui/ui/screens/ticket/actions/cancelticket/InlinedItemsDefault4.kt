/*
 * Renders the lazy-list row at a given index as a ticket the user can select. The item is cast to
 * CancelTicketSelectionInfo, its seat data and flags go to SelectableTicketView, and a click
 * reports that item's ticket info to the supplied callback.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.dravirix.moa.walletui.ui.screens.subviews.seatview.SeatingInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket.models.CancelTicketInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket.models.CancelTicketSelectionInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.views.SelectableTicketView
import com.dravirix.moa.walletui.ui.theme.localAppSizes

@Suppress("UNCHECKED_CAST")
internal class InlinedItemsDefault4(
  private val items: List<Any?>,
  private val onTicketClicked: (CancelTicketInfo) -> Unit
) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // An index outside the list throws IndexOutOfBoundsException, and a null or differently typed
    // item makes this cast throw.
    val it = items[index] as CancelTicketSelectionInfo

    val whichIsIt: CancelTicketSelectionInfo = it

    val finalModifier = Modifier.padding(horizontal = localAppSizes.current.default)
    // The same theme size is applied twice: once as a horizontal inset and once as an equal bottom
    // gap below each ticket.
    val ticketItemModifier = finalModifier.padding(bottom = localAppSizes.current.default)

    val seatViewParams: SeatingInfo = it.seatViewParams
    val isSelectable: Boolean = it.isSelectable
    // Clickability follows isSelectable, so a ticket that cannot be selected is not clickable
    // either.
    val isClickable: Boolean = it.isSelectable
    val isSelected: Boolean = it.isSelected

    // Keyed on both the callback and the item, so the same lambda instance is reused across
    // recompositions until either one changes.
    val onClickCallback = remember(onTicketClicked, whichIsIt) {
      { onTicketClicked(whichIsIt.ticketInfo) }
    }

    SelectableTicketView(
      seatViewParams = seatViewParams,
      isSelectable = isSelectable,
      isClickable = isClickable,
      modifier = ticketItemModifier,
      isSelected = isSelected,
      onClickCallback = onClickCallback
    )
  }
}

/*
 * Opens an event in the detail pane of the list-detail scaffold. If the detail graph is ready and
 * the pane is already shown, it first resets the detail NavHostController to a fresh event detail
 * entry. It then always hands the event id to the pane navigator.
 */
package com.dravirix.moa.walletui.ui.navigation

import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.dravirix.moa.walletui.ui.screens.eventdetail.EventDetailScreenNavArgs
import com.ramcosta.composedestinations.generated.destinations.DetailPaneEventDetailScreenDestination
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.utils.toDestinationsNavigator

suspend fun navigateToDetailPane(
  paneNavigator: ThreePaneScaffoldNavigator<Any>,
  tdlEventId: String,
  detailGraphReadyState: MutableState<Boolean>,
  detailNavController: NavHostController
) {
  val ready = detailGraphReadyState.value
  // Navigating before the detail graph exists would fail, so the reset is skipped until the ready
  // flag is set.
  if (ready && isDetailPaneVisible(paneNavigator)) {
    runCatching {
      detailNavController.toDestinationsNavigator().navigate(
        Direction(DetailPaneEventDetailScreenDestination.route)
      ) {
        // The inclusive pop with saveState false discards the old detail entry and its state
        // instead of stacking a second one.
        popUpTo(DetailPaneEventDetailScreenDestination) { inclusive = true; saveState = false }
      }
    }
  }
  // This runs even when the reset was skipped or failed inside runCatching.
  paneNavigator.navigateTo(
    ListDetailPaneScaffoldRole.Detail,
    EventDetailScreenNavArgs(tdlEventId)
  )
}

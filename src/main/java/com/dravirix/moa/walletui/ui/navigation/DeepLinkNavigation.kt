/*
 * Runs for as long as its coroutine lives, turning each deep-link event from the bus into one
 * navigation action. Events act on the root NavHostController, the list-detail pane navigator, the
 * overview view model or the browser. Several branches first reset to the overview through the
 * callback so that the new destination opens from a known screen. The when is exhaustive over the
 * event types handled here, and each branch handles one event before the next is collected.
 */
package com.dravirix.moa.walletui.ui.navigation

import android.content.Context
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.navigation.NavHostController
import com.dravirix.moa.walletui.events.NavigationEventBus
import com.dravirix.moa.walletui.ui.navigation.deeplink.WalletDeepLinkEvent
import com.dravirix.moa.walletui.ui.screens.eventdetail.EventDetailScreenNavArgs
import com.dravirix.moa.walletui.ui.screens.overview.OverviewScreenViewModel
import com.dravirix.moa.walletui.ui.utils.openBrowserWithUrl
import com.ramcosta.composedestinations.generated.destinations.OverviewScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootErrorDialogScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootLoginScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootMessageHubInfoDialogScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootOverlayDialogScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootTanValidationScreenDestination
import com.ramcosta.composedestinations.utils.toDestinationsNavigator

suspend fun deepLinkNavigation(
  navigationEventBus: NavigationEventBus,
  onGoBackToOverviewScreen: () -> Unit,
  navController: NavHostController,
  overviewScreenViewModel: OverviewScreenViewModel,
  paneNavigator: ThreePaneScaffoldNavigator<Any>,
  context: Context,
  deviceDependentDialogStyle: com.dravirix.moa.walletui.ui.navigation.DeviceDependentDialogStyle
) {
  // collect suspends and handles events one at a time, so a slow branch delays the events queued
  // after it.
  navigationEventBus.navigationChannelFlow.collect { event ->
    when (event) {
      is WalletDeepLinkEvent.TanValidation -> {
        onGoBackToOverviewScreen()
        navController.toDestinationsNavigator().navigate(RootTanValidationScreenDestination()) {
          // Popping inclusively drops any earlier TAN validation entry, so repeated events never
          // stack duplicate screens.
          popUpTo(RootTanValidationScreenDestination) { inclusive = true }
        }
      }
      is WalletDeepLinkEvent.EventOverview -> {
        onGoBackToOverviewScreen()
        navController.toDestinationsNavigator().navigate(OverviewScreenDestination(true)) {
          popUpTo(OverviewScreenDestination) { inclusive = true }
        }
        // Resets the overview to its first tab after the overview destination has been rebuilt.
        overviewScreenViewModel.setTabIndex(0)
      }
      is WalletDeepLinkEvent.EventDetailsWallet -> {
        // Clears everything above the overview but keeps the overview itself (inclusive false).
        navController.toDestinationsNavigator().popBackStack(OverviewScreenDestination, false)
        // An empty event id cannot open a detail pane, so that branch instead pops one more entry
        // from the root stack.
        if (event.tdlEventId.isNotEmpty()) {
          paneNavigator.navigateTo(ListDetailPaneScaffoldRole.Detail, EventDetailScreenNavArgs(event.tdlEventId, true))
        } else {
          navController.popBackStack()
        }
      }
      is WalletDeepLinkEvent.News -> {
        navController.toDestinationsNavigator().navigate(
          RootMessageHubInfoDialogScreenDestination(tdlEventId = event.tdlEventId, isFromDeepLink = true)
        ) {
          // Keeps the overview beneath the message dialog, so dismissing it returns to the
          // overview.
          popUpTo(OverviewScreenDestination) { inclusive = false }
        }
      }
      is WalletDeepLinkEvent.ExternalUrl -> {
        // Removes the overlay dialog and everything above it before the browser opens.
        navController.toDestinationsNavigator().popBackStack(RootOverlayDialogScreenDestination, true)
        openBrowserWithUrl(context, event.url, true)
      }
      is WalletDeepLinkEvent.CRMOverlay -> {
        // Events without data are ignored, so no overlay opens with empty content.
        if (event.hasData()) {
          navController.toDestinationsNavigator().navigate(RootOverlayDialogScreenDestination(event.overlay, event.overlayId))
        }
      }
      is WalletDeepLinkEvent.Login -> {
        navController.toDestinationsNavigator().navigate(RootLoginScreenDestination())
      }
      is WalletDeepLinkEvent.TicketClaim -> {
        onGoBackToOverviewScreen()
        // Which screen style is used depends on deviceDependentDialogStyle, decided inside
        // DialogDestinationNavigator.
        DialogDestinationNavigator.navigateToTicketReceiveScreen(deviceDependentDialogStyle, navController.toDestinationsNavigator(), event.redeemItem)
      }
      is WalletDeepLinkEvent.Error -> {
        navController.toDestinationsNavigator().navigate(RootErrorDialogScreenDestination(event.errorWalletTranslatable))
      }
    }
  }
}

/*
 * Picks the destination for each of the wallet's dialog screens and navigates to it through the
 * DestinationsNavigator passed in. Only the ticket receive and web view screens choose a
 * destination by style. Every other function opens one fixed destination: the TAN validation
 * screen in the root graph, and the ticket actions as edge-to-edge screens of the detail pane.
 * Arguments go unchanged into the generated destination, and nothing is returned to the caller.
 */
package com.dravirix.moa.walletui.ui.navigation

import com.dravirix.moa.walletui.ui.navigation.DeviceDependentDialogStyle.DEFAULT
import com.dravirix.moa.walletui.ui.navigation.DeviceDependentDialogStyle.EDGE_TO_EDGE
import com.dravirix.moa.walletui.ui.navigation.DeviceDependentDialogStyle.FULL_WIDTH
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelforward.CancelForwardTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket.CancelTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.FanSaleNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.FanSalePublishNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.FanSaleSummaryNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.forward.ForwardTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.handback.HandBackTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization.TicketPersonalizationScreenNavArgs
import com.dravirix.moa.walletui.ui.screens.ticketreceive.models.TicketRedeemItem
import com.dravirix.moa.walletui.ui.screens.webview.screens.WebViewScreenNavArgs
import com.ramcosta.composedestinations.generated.destinations.DetailPaneCancelForwardTicketEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneCancelTicketEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneFanSalePublishSuccessEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneFanSaleSummaryEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneFanSaleTicketEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneForwardTicketEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneHandBackTicketEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneTicketPersonalizationEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneWebViewEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneWebViewFullWidthScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneWebViewScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootTanValidationScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootTicketReceiveEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootTicketReceiveScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Opens the wallet's dialog screens in the variant that suits the device's
 * [DeviceDependentDialogStyle]. The ticket actions open from the event detail and the ticket pages,
 * which the detail pane holds, so they open in the detail pane's graph; the web page has a plain
 * dialog for the split view, an edge-to-edge and a full-width variant. The TAN validation and a
 * ticket claim open from the list pane, in the root graph.
 */
object DialogDestinationNavigator {

    /**
     * Opens the root graph's TAN validation screen, which takes no arguments; each style leads to
     * this same destination.
     */
    fun navigateToTanValidationScreen(style: DeviceDependentDialogStyle, navigator: DestinationsNavigator) {
        navigator.navigate(RootTanValidationScreenDestination)
    }

    /**
     * Opens the ticket claim for redeemItem in the root graph, in one of two variants.
     */
    fun navigateToTicketReceiveScreen(
        style: DeviceDependentDialogStyle,
        navigator: DestinationsNavigator,
        redeemItem: TicketRedeemItem,
    ) {
        navigator.navigate(
            when (style) {
                // The split view keeps the plain dialog variant.
                DEFAULT -> RootTicketReceiveScreenDestination(redeemItem)
                // FULL_WIDTH shares the edge-to-edge receive screen with EDGE_TO_EDGE, so two of
                // the three styles open the same destination.
                EDGE_TO_EDGE, FULL_WIDTH -> RootTicketReceiveEdgeToEdgeScreenDestination(redeemItem)
            }
        )
    }

    /**
     * The when lists all three styles with no else branch, so a new DeviceDependentDialogStyle
     * value must be mapped here and in navigateToTicketReceiveScreen before the build succeeds.
     */
    fun navigateToWebViewScreen(
        style: DeviceDependentDialogStyle,
        navigator: DestinationsNavigator,
        navArgs: WebViewScreenNavArgs,
    ) {
        navigator.navigate(
            when (style) {
                DEFAULT -> DetailPaneWebViewScreenDestination(navArgs)
                EDGE_TO_EDGE -> DetailPaneWebViewEdgeToEdgeScreenDestination(navArgs)
                FULL_WIDTH -> DetailPaneWebViewFullWidthScreenDestination(navArgs)
            }
        )
    }

    /**
     * Starts the fan sale for the event and ticket in navArgs; each style opens the detail pane's
     * edge-to-edge variant.
     */
    fun navigateToFanSaleScreen(style: DeviceDependentDialogStyle, navigator: DestinationsNavigator, navArgs: FanSaleNavArgs) {
        navigator.navigate(DetailPaneFanSaleTicketEdgeToEdgeScreenDestination(navArgs))
    }

    /**
     * Shows the fan sale summary for navArgs, always as the detail pane's edge-to-edge
     * destination.
     */
    fun navigateToOfferSummaryScreen(
        style: DeviceDependentDialogStyle,
        navigator: DestinationsNavigator,
        navArgs: FanSaleSummaryNavArgs,
    ) {
        navigator.navigate(DetailPaneFanSaleSummaryEdgeToEdgeScreenDestination(navArgs))
    }

    /**
     * Shows the fan sale publish result for navArgs, in the same single edge-to-edge detail pane
     * destination.
     */
    fun navigateToPublishOfferSuccessScreen(
        style: DeviceDependentDialogStyle,
        navigator: DestinationsNavigator,
        navArgs: FanSalePublishNavArgs,
    ) {
        navigator.navigate(DetailPaneFanSalePublishSuccessEdgeToEdgeScreenDestination(navArgs))
    }

    /**
     * Opens the ticket transfer for the ticket and event in navArgs, edge to edge in the detail
     * pane.
     */
    fun navigateToForwardTicketScreen(
        style: DeviceDependentDialogStyle,
        navigator: DestinationsNavigator,
        navArgs: ForwardTicketNavArgs,
    ) {
        navigator.navigate(DetailPaneForwardTicketEdgeToEdgeScreenDestination(navArgs))
    }

    /**
     * Opens the screen that takes back a pending transfer, edge to edge in the detail pane.
     */
    fun navigateToCancelForwardTicketScreen(
        style: DeviceDependentDialogStyle,
        navigator: DestinationsNavigator,
        navArgs: CancelForwardTicketNavArgs,
    ) {
        navigator.navigate(DetailPaneCancelForwardTicketEdgeToEdgeScreenDestination(navArgs))
    }

    /**
     * Opens the hand-back screen for navArgs, always through its edge-to-edge detail pane
     * destination.
     */
    fun navigateToHandBackTicketScreen(
        style: DeviceDependentDialogStyle,
        navigator: DestinationsNavigator,
        navArgs: HandBackTicketNavArgs,
    ) {
        navigator.navigate(DetailPaneHandBackTicketEdgeToEdgeScreenDestination(navArgs))
    }

    /**
     * Opens the cancellation screen for navArgs, edge to edge in the detail pane whatever the
     * style.
     */
    fun navigateToCancellationScreen(
        style: DeviceDependentDialogStyle,
        navigator: DestinationsNavigator,
        navArgs: CancelTicketNavArgs,
    ) {
        navigator.navigate(DetailPaneCancelTicketEdgeToEdgeScreenDestination(navArgs))
    }

    /**
     * Opens ticket personalization with navArgs, using its edge-to-edge detail pane destination
     * for every style.
     */
    fun navigateToTicketPersonalizationScreen(
        style: DeviceDependentDialogStyle,
        navigator: DestinationsNavigator,
        navArgs: TicketPersonalizationScreenNavArgs,
    ) {
        navigator.navigate(DetailPaneTicketPersonalizationEdgeToEdgeScreenDestination(navArgs))
    }
}

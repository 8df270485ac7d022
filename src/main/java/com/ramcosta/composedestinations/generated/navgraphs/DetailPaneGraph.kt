/*
 * Describes the detail pane's navigation graph to the navigation library: the destinations it
 * holds, the one it starts on, its start arguments and its default transitions. The graph's
 * arguments are the event detail screen's EventDetailScreenNavArgs, so both argsFrom overloads
 * leave the reading of arguments to that start destination. The properties are initialised in
 * declaration order, and defaultStartDirection depends on the two declared above it.
 */
@file:OptIn(com.ramcosta.composedestinations.annotation.internal.InternalDestinationsApi::class)

package com.ramcosta.composedestinations.generated.navgraphs

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.dravirix.moa.walletui.ui.screens.eventdetail.EventDetailScreenNavArgs
import com.ramcosta.composedestinations.animations.NavHostAnimatedDestinationStyle
import com.ramcosta.composedestinations.animations.defaults.DefaultFadingTransitions
import com.ramcosta.composedestinations.generated.destinations.*
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.TypedNavHostGraphSpec
import com.ramcosta.composedestinations.spec.TypedRoute
import com.ramcosta.composedestinations.spec.defaultStartDirection

/**
 * The detail pane's graph: the event detail (its start, with no event selected) and the ticket
 * pages and dialogs opened from it. The ticket pages open the TAN validation here too.
 */
public data object DetailPaneGraph : BaseRoute(), TypedNavHostGraphSpec<EventDetailScreenNavArgs> {

  /**
   * Opening the graph itself lands on this destination.
   */
  override val startRoute: TypedRoute<EventDetailScreenNavArgs> = DetailPaneEventDetailScreenDestination

  /**
   * Used when the graph is opened without arguments: the args object with every constructor
   * parameter at its default.
   */
  override val defaultStartArgs: EventDetailScreenNavArgs = EventDetailScreenNavArgs()

  /**
   * Built from startRoute and defaultStartArgs, so it has to stay below both; moved above them, it
   * would be initialised before they are set.
   */
  override val defaultStartDirection: Direction = defaultStartDirection()

  /**
   * A getter, so each read builds a new list. Besides the pane's own screens, it lists the
   * root-named TAN validation and venue info destinations.
   */
  override val destinations: List<TypedDestinationSpec<*>> get() = listOf(
    DetailPaneEventDetailScreenDestination,
    NoEventSelectedScreenDestination,
    DetailPaneBasketWebViewScreenDestination,
    DetailPaneCancelForwardTicketEdgeToEdgeScreenDestination,
    DetailPaneCancelTicketEdgeToEdgeScreenDestination,
    DetailPaneErrorDialogScreenDestination,
    DetailPaneFanSalePublishSuccessEdgeToEdgeScreenDestination,
    DetailPaneFanSaleSummaryEdgeToEdgeScreenDestination,
    DetailPaneFanSaleTicketEdgeToEdgeScreenDestination,
    DetailPaneForwardTicketEdgeToEdgeScreenDestination,
    DetailPaneHandBackTicketEdgeToEdgeScreenDestination,
    DetailPaneLoginScreenDestination,
    DetailPaneMenuScreenDestination,
    DetailPaneMessageHubInfoDialogScreenDestination,
    DetailPaneOverlayDialogScreenDestination,
    DetailPanePersonalizationTicketSelectionScreenDestination,
    DetailPaneTicketPersonalizationEdgeToEdgeScreenDestination,
    DetailPaneTicketTabScreenDestination,
    DetailPaneTrackingConsentScreenDestination,
    DetailPaneWebViewEdgeToEdgeScreenDestination,
    DetailPaneWebViewFullWidthScreenDestination,
    DetailPaneWebViewScreenDestination,
    RootTanValidationScreenDestination,
    RootVenueInfoScreenDestination,
  )

  /**
   * Fading transitions are this graph's default.
   */
  override val defaultTransitions: NavHostAnimatedDestinationStyle = DefaultFadingTransitions

  /**
   * Names the graph in routes, apart from the root graph's "root".
   */
  override val route: String = "detail_pane"

  /**
   * Delegates so that the graph and its start screen read arguments the same way.
   */
  override fun argsFrom(bundle: Bundle?): EventDetailScreenNavArgs = DetailPaneEventDetailScreenDestination.argsFrom(bundle)

  override fun argsFrom(savedStateHandle: SavedStateHandle): EventDetailScreenNavArgs =
      DetailPaneEventDetailScreenDestination.argsFrom(savedStateHandle)
}

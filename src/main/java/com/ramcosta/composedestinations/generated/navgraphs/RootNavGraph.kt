/*
 * Describes the root navigation graph to the navigation library: its destinations, its start on
 * the overview screen, its start arguments and its default transitions. The overview's
 * OverviewScreenNavArgs are the graph's own arguments, so reading them from a bundle or from saved
 * state is left to OverviewScreenDestination. defaultStartDirection depends on startRoute and
 * defaultStartArgs being initialised before it.
 */
@file:OptIn(com.ramcosta.composedestinations.annotation.internal.InternalDestinationsApi::class)

package com.ramcosta.composedestinations.generated.navgraphs

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.dravirix.moa.walletui.ui.screens.overview.OverviewScreenNavArgs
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
 * The list pane's graph: the overview (its start; the splash starts it where the host is not the
 * MOA app) and the screens and dialogs opened over it.
 */
public data object RootNavGraph : BaseRoute(), TypedNavHostGraphSpec<OverviewScreenNavArgs> {

  override val startRoute: TypedRoute<OverviewScreenNavArgs> = OverviewScreenDestination

  /**
   * The overview's args with every constructor parameter at its default; used when the graph is
   * opened without arguments.
   */
  override val defaultStartArgs: OverviewScreenNavArgs = OverviewScreenNavArgs()

  /**
   * Built from the two properties above, which must therefore stay above it.
   */
  override val defaultStartDirection: Direction = defaultStartDirection()

  /**
   * Rebuilt on each read. Next to the overview and the splash, it holds the root variants of the
   * ticket, fan sale, web view and dialog screens, including the root event detail.
   */
  override val destinations: List<TypedDestinationSpec<*>> get() = listOf(
    OverviewScreenDestination,
    FakeSplashScreenDestination,
    RootBasketWebViewScreenDestination,
    RootCancelForwardTicketScreenDestination,
    RootCancelTicketScreenDestination,
    RootErrorDialogScreenDestination,
    RootEventDetailScreenDestination,
    RootFanSalePublishSuccessScreenDestination,
    RootFanSaleSummaryScreenDestination,
    RootFanSaleTicketScreenDestination,
    RootForwardTicketScreenDestination,
    RootHandBackTicketScreenDestination,
    RootLoginScreenDestination,
    RootMenuScreenDestination,
    RootMessageHubInfoDialogScreenDestination,
    RootOverlayDialogScreenDestination,
    RootPersonalizationTicketSelectionScreenDestination,
    RootTanValidationScreenDestination,
    RootTicketPersonalizationScreenDestination,
    RootTicketReceiveEdgeToEdgeScreenDestination,
    RootTicketReceiveScreenDestination,
    RootTicketTabScreenDestination,
    RootTrackingConsentScreenDestination,
    RootVenueInfoScreenDestination,
    RootWebViewScreenDestination,
  )

  override val defaultTransitions: NavHostAnimatedDestinationStyle = DefaultFadingTransitions

  /**
   * The graph's route name, distinct from the detail pane graph's "detail_pane".
   */
  override val route: String = "root"

  /**
   * Delegates so that the graph and its start screen read arguments the same way.
   */
  override fun argsFrom(bundle: Bundle?): OverviewScreenNavArgs = OverviewScreenDestination.argsFrom(bundle)

  override fun argsFrom(savedStateHandle: SavedStateHandle): OverviewScreenNavArgs =
      OverviewScreenDestination.argsFrom(savedStateHandle)
}

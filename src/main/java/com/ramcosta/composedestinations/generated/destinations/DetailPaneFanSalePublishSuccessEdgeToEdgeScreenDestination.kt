/*
 * Describes the destination that shows a published resale offer. Its one argument is a whole
 * `FanSalePublishedUi` object, encoded into a single path segment by `fanSalePublishedUiNavType`
 * and decoded by the same type. The args-object builder funnels into the single-value builder.
 * Both readers throw when the object cannot be read, and `Content` gives the screen the decoded
 * args and the navigator.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.styles.EdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.FanSalePublishNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.FanSalePublishSuccessScreen
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.FanSalePublishedUi
import com.ramcosta.composedestinations.generated.navtype.fanSalePublishedUiNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

/**
 * The published resale offer, from the detail pane, shown edge to edge.
 */
public object DetailPaneFanSalePublishSuccessEdgeToEdgeScreenDestination : BaseRoute(), TypedDestinationSpec<FanSalePublishNavArgs> {
  override val baseRoute: String = "detail_pane/fan_sale_publish_success_edge_to_edge_screen"

  /**
   * One placeholder holds the entire encoded object, so the encoding must fill exactly that
   * segment.
   */
  override val route: String = "$baseRoute/{fanSalePublishedUi}"

  override val style: DestinationStyle = EdgeToEdgeDialogStyle

  /**
   * Custom nav type, neither nullable nor defaulted, so a route without the segment does not
   * match.
   */
  override val arguments: List<NamedNavArgument> get() = listOf(
    navArgument("fanSalePublishedUi") {
      type = fanSalePublishedUiNavType
    }
  )

  /**
   * `serializeValue` takes only the object, with no argument name, and its output is appended
   * after a single slash.
   */
  public operator fun invoke(fanSalePublishedUi: FanSalePublishedUi): Direction =
      Direction(baseRoute +
      "/${fanSalePublishedUiNavType.serializeValue(fanSalePublishedUi)}")

  /**
   * Unwraps the single field and delegates to the builder above.
   */
  override operator fun invoke(navArgs: FanSalePublishNavArgs): Direction = this(
      fanSalePublishedUi = navArgs.fanSalePublishedUi)

  @Composable
  override fun DestinationScope<FanSalePublishNavArgs>.Content() {
    // The screen reads the published offer from `navArgs` rather than loading it.
    FanSalePublishSuccessScreen(navArgs = navArgs, navigator = destinationsNavigator)
  }

  /**
   * A missing or undecodable object throws a `RuntimeException` naming `fanSalePublishedUi`.
   */
  override fun argsFrom(bundle: Bundle?): FanSalePublishNavArgs = FanSalePublishNavArgs(
      fanSalePublishedUi = fanSalePublishedUiNavType.safeGet(bundle, "fanSalePublishedUi") ?:
          throw RuntimeException("'fanSalePublishedUi' argument is mandatory, but was not present!"))

  /**
   * Same decoding and failure as the `Bundle` reader, read from the `SavedStateHandle`.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): FanSalePublishNavArgs = FanSalePublishNavArgs(
      fanSalePublishedUi = fanSalePublishedUiNavType.get(savedStateHandle, "fanSalePublishedUi") ?:
          throw RuntimeException("'fanSalePublishedUi' argument is mandatory, but was not present!"))

  public override fun toString(): String = "DetailPaneFanSalePublishSuccessEdgeToEdgeScreenDestination"
}

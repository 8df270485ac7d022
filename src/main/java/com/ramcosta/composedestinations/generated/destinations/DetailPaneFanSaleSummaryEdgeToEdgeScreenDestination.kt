/*
 * Describes the destination for the resale summary, carried as two custom-typed path arguments.
 * These are a `PassIdsNavArgs` and a `FanSaleSummaryUi`, each encoded and decoded by its own nav
 * type. The route, the argument list, the builder and both readers keep the same order: pass ids
 * first, then the summary. `Content` hands the screen both the decoded args and the navigator.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.styles.EdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.FanSaleSummaryNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.FanSaleSummaryScreen
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.PassIdsNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.FanSaleSummaryUi
import com.ramcosta.composedestinations.generated.navtype.fanSaleSummaryUiNavType
import com.ramcosta.composedestinations.generated.navtype.passIdsNavArgsNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

/**
 * The resale offer's summary, from the detail pane, shown edge to edge.
 */
public object DetailPaneFanSaleSummaryEdgeToEdgeScreenDestination : BaseRoute(), TypedDestinationSpec<FanSaleSummaryNavArgs> {
  override val baseRoute: String = "detail_pane/fan_sale_summary_edge_to_edge_screen"

  /**
   * Pass ids come before the summary; the builder below must append them in this order, or each
   * segment is decoded with the wrong nav type.
   */
  override val route: String = "$baseRoute/{passIdsNavArgs}/{summaryUi}"

  override val style: DestinationStyle = EdgeToEdgeDialogStyle

  /**
   * Each argument has its own custom nav type. Neither is nullable or defaulted, so both segments
   * must be present for a match.
   */
  override val arguments: List<NamedNavArgument> get() = listOf(
    navArgument("passIdsNavArgs") {
      type = passIdsNavArgsNavType
    },
    navArgument("summaryUi") {
      type = fanSaleSummaryUiNavType
    }
  )

  /**
   * Each object is serialized by its own nav type and placed in its own segment. The result is
   * ".../fan_sale_summary_edge_to_edge_screen/<encoded pass ids>/<encoded summary>".
   */
  public operator fun invoke(passIdsNavArgs: PassIdsNavArgs, summaryUi: FanSaleSummaryUi): Direction =
      Direction(baseRoute +
      "/${passIdsNavArgsNavType.serializeValue(passIdsNavArgs)}" +
      "/${fanSaleSummaryUiNavType.serializeValue(summaryUi)}")

  /**
   * Copies both fields from the args object into the two-value builder.
   */
  override operator fun invoke(navArgs: FanSaleSummaryNavArgs): Direction = this(
      passIdsNavArgs = navArgs.passIdsNavArgs,
      summaryUi = navArgs.summaryUi)

  @Composable
  override fun DestinationScope<FanSaleSummaryNavArgs>.Content() {
    // The screen reads both the pass ids and the summary from `navArgs`.
    FanSaleSummaryScreen(navArgs = navArgs, navigator = destinationsNavigator)
  }

  /**
   * Arguments are evaluated in the order written, so pass ids are read first. If both are missing,
   * the thrown error names `passIdsNavArgs`.
   */
  override fun argsFrom(bundle: Bundle?): FanSaleSummaryNavArgs = FanSaleSummaryNavArgs(
      passIdsNavArgs = passIdsNavArgsNavType.safeGet(bundle, "passIdsNavArgs") ?:
          throw RuntimeException("'passIdsNavArgs' argument is mandatory, but was not present!"),
      summaryUi = fanSaleSummaryUiNavType.safeGet(bundle, "summaryUi") ?:
          throw RuntimeException("'summaryUi' argument is mandatory, but was not present!"))

  /**
   * Same order and failures as the `Bundle` reader, read from the `SavedStateHandle`.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): FanSaleSummaryNavArgs = FanSaleSummaryNavArgs(
      passIdsNavArgs = passIdsNavArgsNavType.get(savedStateHandle, "passIdsNavArgs") ?:
          throw RuntimeException("'passIdsNavArgs' argument is mandatory, but was not present!"),
      summaryUi = fanSaleSummaryUiNavType.get(savedStateHandle, "summaryUi") ?:
          throw RuntimeException("'summaryUi' argument is mandatory, but was not present!"))

  public override fun toString(): String = "DetailPaneFanSaleSummaryEdgeToEdgeScreenDestination"
}

/*
 * Describes the destination for choosing tickets to offer for resale. The event id is a required
 * path segment and the ticket id is an optional query parameter. The argument list, the builders
 * and the readers agree that only `tdlEventId` must be present. `Content` passes the screen both
 * the navigator and the decoded `navArgs`.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.styles.EdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.FanSaleNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.FanSaleTicketSelectionScreen
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

/**
 * Choosing tickets to offer for resale, from the detail pane, shown edge to edge.
 */
public object DetailPaneFanSaleTicketEdgeToEdgeScreenDestination : BaseRoute(), TypedDestinationSpec<FanSaleNavArgs> {
  override val baseRoute: String = "detail_pane/fan_sale_ticket_edge_to_edge_screen"

  /**
   * The required event id is in the path. The optional ticket id is a query parameter, so the
   * pattern still matches without it.
   */
  override val route: String = "$baseRoute/{tdlEventId}?tdlTicketId={tdlTicketId}"

  override val style: DestinationStyle = EdgeToEdgeDialogStyle

  /**
   * Only the ticket id is nullable and defaulted to null.
   */
  override val arguments: List<NamedNavArgument> get() = listOf(
    navArgument("tdlEventId") {
      type = stringNavType
    },
    navArgument("tdlTicketId") {
      // Nullable with a null default, so an entry without the query parameter reads `tdlTicketId`
      // as null instead of failing.
      type = stringNavType
      nullable = true
      defaultValue = null
    }
  )

  /**
   * The `?tdlTicketId=` part is always appended, even for a null id; what is written for null is
   * up to `stringNavType.serializeValue`. For example, ("e9", "t1") gives ".../e9?tdlTicketId=t1"
   * when the strings are left unchanged.
   */
  public operator fun invoke(tdlEventId: String, tdlTicketId: String? = null): Direction =
      Direction(baseRoute +
      "/${stringNavType.serializeValue("tdlEventId", tdlEventId)}" +
      "?tdlTicketId=${stringNavType.serializeValue("tdlTicketId", tdlTicketId)}")

  /**
   * Passes both fields through unchanged, including a null ticket id.
   */
  override operator fun invoke(navArgs: FanSaleNavArgs): Direction = this(
      tdlEventId = navArgs.tdlEventId,
      tdlTicketId = navArgs.tdlTicketId)

  @Composable
  override fun DestinationScope<FanSaleNavArgs>.Content() {
    FanSaleTicketSelectionScreen(navigator = destinationsNavigator, navArgs = navArgs)
  }

  /**
   * Only the event id is required; a missing ticket id is returned as null without an error.
   */
  override fun argsFrom(bundle: Bundle?): FanSaleNavArgs = FanSaleNavArgs(
      tdlEventId = stringNavType.safeGet(bundle, "tdlEventId") ?:
          throw RuntimeException("'tdlEventId' argument is mandatory, but was not present!"),
      tdlTicketId = stringNavType.safeGet(bundle, "tdlTicketId"))

  /**
   * Mirrors the `Bundle` reader using the `SavedStateHandle`.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): FanSaleNavArgs = FanSaleNavArgs(
      tdlEventId = stringNavType.get(savedStateHandle, "tdlEventId") ?:
          throw RuntimeException("'tdlEventId' argument is mandatory, but was not present!"),
      tdlTicketId = stringNavType.get(savedStateHandle, "tdlTicketId"))

  public override fun toString(): String = "DetailPaneFanSaleTicketEdgeToEdgeScreenDestination"
}

/*
 * Describes the destination for handing a received ticket back. It takes two required string ids
 * as path segments. The builders write the event id first and the ticket id second, matching the
 * route's placeholders. Both readers throw when either id is missing. `Content` passes the screen
 * only the navigator.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.styles.EdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.screens.ticket.actions.handback.HandBackTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.handback.HandBackTicketScreen
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

/**
 * Handing a received ticket back, from the detail pane, shown edge to edge. The view model reads the ids from
 * the entry's arguments.
 */
public object DetailPaneHandBackTicketEdgeToEdgeScreenDestination : BaseRoute(), TypedDestinationSpec<HandBackTicketNavArgs> {
  override val baseRoute: String = "detail_pane/hand_back_ticket_edge_to_edge_screen"

  /**
   * Event id precedes ticket id here, the reverse of the cancel-forward route; the builder must
   * keep the same order.
   */
  override val route: String = "$baseRoute/{tdlEventId}/{tdlTicketId}"

  override val style: DestinationStyle = EdgeToEdgeDialogStyle

  /**
   * Neither id is nullable or defaulted, so a route missing either segment does not match.
   */
  override val arguments: List<NamedNavArgument> get() = listOf(
    navArgument("tdlEventId") {
      type = stringNavType
    },
    navArgument("tdlTicketId") {
      type = stringNavType
    }
  )

  /**
   * Each id goes through `stringNavType.serializeValue`. For example, event "e9" and ticket "t1"
   * give ".../hand_back_ticket_edge_to_edge_screen/e9/t1" when the strings are left unchanged.
   */
  public operator fun invoke(tdlEventId: String, tdlTicketId: String): Direction =
      Direction(baseRoute +
      "/${stringNavType.serializeValue("tdlEventId", tdlEventId)}" +
      "/${stringNavType.serializeValue("tdlTicketId", tdlTicketId)}")

  /**
   * Unpacks the args object in route order.
   */
  override operator fun invoke(navArgs: HandBackTicketNavArgs): Direction = this(
      tdlEventId = navArgs.tdlEventId,
      tdlTicketId = navArgs.tdlTicketId)

  @Composable
  override fun DestinationScope<HandBackTicketNavArgs>.Content() {
    // The decoded `navArgs` are not handed to the screen.
    HandBackTicketScreen(navigator = destinationsNavigator)
  }

  /**
   * When `safeGet` yields null for a key, a `RuntimeException` naming it is thrown. The event id
   * is checked before the ticket id.
   */
  override fun argsFrom(bundle: Bundle?): HandBackTicketNavArgs = HandBackTicketNavArgs(
      tdlEventId = stringNavType.safeGet(bundle, "tdlEventId") ?:
          throw RuntimeException("'tdlEventId' argument is mandatory, but was not present!"),
      tdlTicketId = stringNavType.safeGet(bundle, "tdlTicketId") ?:
          throw RuntimeException("'tdlTicketId' argument is mandatory, but was not present!"))

  /**
   * Same checks and order as the `Bundle` reader, read from the `SavedStateHandle`.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): HandBackTicketNavArgs = HandBackTicketNavArgs(
      tdlEventId = stringNavType.get(savedStateHandle, "tdlEventId") ?:
          throw RuntimeException("'tdlEventId' argument is mandatory, but was not present!"),
      tdlTicketId = stringNavType.get(savedStateHandle, "tdlTicketId") ?:
          throw RuntimeException("'tdlTicketId' argument is mandatory, but was not present!"))

  public override fun toString(): String = "DetailPaneHandBackTicketEdgeToEdgeScreenDestination"
}

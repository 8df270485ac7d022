/*
 * Describes the destination for forwarding a ticket. It takes two required path ids and an
 * optional boolean query flag. The builders write event id, then ticket id, then the flag,
 * matching the route's placeholders. Unlike the event detail readers, these readers fall back to
 * false for a missing flag instead of throwing.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.styles.EdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.screens.ticket.actions.forward.ForwardTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.forward.ForwardTicketScreen
import com.ramcosta.composedestinations.navargs.primitives.booleanNavType
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

/**
 * Forwarding a ticket, from the detail pane, shown edge to edge.
 */
public object DetailPaneForwardTicketEdgeToEdgeScreenDestination : BaseRoute(), TypedDestinationSpec<ForwardTicketNavArgs> {
  override val baseRoute: String = "detail_pane/forward_ticket_edge_to_edge_screen"

  /**
   * Event id precedes ticket id in the path; the flag sits in the query string so it can be left
   * out.
   */
  override val route: String = "$baseRoute/{tdlEventId}/{tdlTicketId}?isFromDeepLink={isFromDeepLink}"

  override val style: DestinationStyle = EdgeToEdgeDialogStyle

  /**
   * The two ids have no default and are not nullable. Only the flag has a default.
   */
  override val arguments: List<NamedNavArgument> get() = listOf(
    navArgument("tdlEventId") {
      type = stringNavType
    },
    navArgument("tdlTicketId") {
      type = stringNavType
    },
    navArgument("isFromDeepLink") {
      type = booleanNavType
      // An omitted flag is read as false.
      defaultValue = false
    }
  )

  /**
   * The flag is always written, even when false. For example, ("e9", "t1") gives
   * ".../e9/t1?isFromDeepLink=" followed by the serialized false, when the ids are left unchanged.
   */
  public operator fun invoke(tdlEventId: String, tdlTicketId: String, isFromDeepLink: Boolean = false): Direction =
      Direction(baseRoute +
      "/${stringNavType.serializeValue("tdlEventId", tdlEventId)}" +
      "/${stringNavType.serializeValue("tdlTicketId", tdlTicketId)}" +
      "?isFromDeepLink=${booleanNavType.serializeValue(isFromDeepLink)}")

  /**
   * Copies all three fields in route order.
   */
  override operator fun invoke(navArgs: ForwardTicketNavArgs): Direction = this(
      tdlEventId = navArgs.tdlEventId,
      tdlTicketId = navArgs.tdlTicketId,
      isFromDeepLink = navArgs.isFromDeepLink)

  @Composable
  override fun DestinationScope<ForwardTicketNavArgs>.Content() {
    // The screen receives both the navigator and the decoded `navArgs`.
    ForwardTicketScreen(navigator = destinationsNavigator, navArgs = navArgs)
  }

  /**
   * Missing ids throw, event id first, but a missing flag becomes false instead of an error.
   */
  override fun argsFrom(bundle: Bundle?): ForwardTicketNavArgs = ForwardTicketNavArgs(
      tdlEventId = stringNavType.safeGet(bundle, "tdlEventId") ?:
          throw RuntimeException("'tdlEventId' argument is mandatory, but was not present!"),
      tdlTicketId = stringNavType.safeGet(bundle, "tdlTicketId") ?:
          throw RuntimeException("'tdlTicketId' argument is mandatory, but was not present!"),
      isFromDeepLink = booleanNavType.safeGet(bundle, "isFromDeepLink") ?: false)

  /**
   * Same rules as the `Bundle` reader, read from the `SavedStateHandle`.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): ForwardTicketNavArgs = ForwardTicketNavArgs(
      tdlEventId = stringNavType.get(savedStateHandle, "tdlEventId") ?:
          throw RuntimeException("'tdlEventId' argument is mandatory, but was not present!"),
      tdlTicketId = stringNavType.get(savedStateHandle, "tdlTicketId") ?:
          throw RuntimeException("'tdlTicketId' argument is mandatory, but was not present!"),
      isFromDeepLink = booleanNavType.get(savedStateHandle, "isFromDeepLink") ?: false)

  public override fun toString(): String = "DetailPaneForwardTicketEdgeToEdgeScreenDestination"
}

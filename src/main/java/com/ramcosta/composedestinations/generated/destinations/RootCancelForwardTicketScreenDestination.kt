/*
 * Describes the cancel forward ticket screen as a root-level navigation destination with the
 * edge-to-edge dialog style. It is keyed by two required string IDs, tdlTicketId and tdlEventId,
 * carried as path segments. invoke encodes the IDs, raw or from CancelForwardTicketNavArgs, into a
 * Direction. argsFrom restores them from a Bundle or a SavedStateHandle and throws when either is
 * absent. Content hands the screen only the destinations navigator.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.styles.EdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelforward.CancelForwardTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelforward.CancelForwardTicketScreen
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

public object RootCancelForwardTicketScreenDestination : BaseRoute(),
    TypedDestinationSpec<CancelForwardTicketNavArgs> {
  /**
   * The ticket ID comes first and the event ID second. invoke writes the segments in this same
   * order, so swapping them in only one place would deliver each ID under the other's name.
   */
  override val route: String =
      "root/cancel_forward_ticket_screen/{tdlTicketId}/{tdlEventId}"

  override val baseRoute: String = "root/cancel_forward_ticket_screen"

  override val style: DestinationStyle = EdgeToEdgeDialogStyle

  /**
   * Both arguments are strings with no default, so each must appear in the path.
   */
  override val arguments: List<NamedNavArgument> get() = listOf(
  navArgument("tdlTicketId") {
    type = stringNavType
  },
  navArgument("tdlEventId") {
    type = stringNavType
  }
  )

  /**
   * For example, invoke("T1", "E9") gives the base route followed by "/" plus serialized T1, then
   * "/" plus serialized E9.
   */
  public operator fun invoke(tdlTicketId: String, tdlEventId: String): Direction =
      Direction(baseRoute +
    "/${stringNavType.serializeValue("tdlTicketId", tdlTicketId)}" +
    "/${stringNavType.serializeValue("tdlEventId", tdlEventId)}")

  /**
   * Delegates to the two-string overload, keeping one place that builds the route text.
   */
  override operator fun invoke(navArgs: CancelForwardTicketNavArgs): Direction = this(
      tdlTicketId = navArgs.tdlTicketId,
      tdlEventId = navArgs.tdlEventId)

  @Composable
  override fun DestinationScope<CancelForwardTicketNavArgs>.Content() {
    // Only the navigator is passed; the parsed navArgs stay on the scope.
    CancelForwardTicketScreen(navigator = destinationsNavigator)
  }

  /**
   * The ticket ID is read and checked before the event ID, so if both are missing the exception
   * names tdlTicketId.
   */
  override fun argsFrom(bundle: Bundle?): CancelForwardTicketNavArgs = CancelForwardTicketNavArgs(
      tdlTicketId = stringNavType.safeGet(bundle, "tdlTicketId") ?:
          throw RuntimeException("'tdlTicketId' argument is mandatory, but was not present!"),
      tdlEventId = stringNavType.safeGet(bundle, "tdlEventId") ?:
          throw RuntimeException("'tdlEventId' argument is mandatory, but was not present!"))

  /**
   * Applies the same checks against the SavedStateHandle, whose keys must match the route
   * placeholders exactly.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): CancelForwardTicketNavArgs =
      CancelForwardTicketNavArgs(
      tdlTicketId = stringNavType.get(savedStateHandle, "tdlTicketId") ?:
          throw RuntimeException("'tdlTicketId' argument is mandatory, but was not present!"),
      tdlEventId = stringNavType.get(savedStateHandle, "tdlEventId") ?:
          throw RuntimeException("'tdlEventId' argument is mandatory, but was not present!"))

  /**
   * Returns a fixed readable name instead of the default object identity.
   */
  public override fun toString(): String = "RootCancelForwardTicketScreenDestination"
}

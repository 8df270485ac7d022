/*
 * Describes the screen for choosing which ticket to personalize anew, with three required path
 * segments (a ticket id, an event id and an Int maxAmount) and an edge-to-edge presentation.
 * invoke assembles them into a Direction in route order, and argsFrom restores them from a Bundle
 * or SavedStateHandle. Content renders TicketPersonalizationTicketSelectionScreen with only the
 * navigator.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.styles.EdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketselection.TicketPersonalizationTicketSelectionNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketselection.TicketPersonalizationTicketSelectionScreen
import com.ramcosta.composedestinations.navargs.primitives.intNavType
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

/**
 * Choosing the ticket to personalize anew, from the root graph. The view model reads the
 * arguments from the entry.
 */
public object RootPersonalizationTicketSelectionScreenDestination : BaseRoute(), TypedDestinationSpec<TicketPersonalizationTicketSelectionNavArgs> {
  override val baseRoute: String = "root/personalization_ticket_selection_screen"

  /**
   * Here the ticket id precedes the event id, and invoke and this template must keep the same
   * order; because both are strings, a mismatch would swap their roles without any error.
   */
  override val route: String = "$baseRoute/{tdlTicketId}/{tdlEventId}/{maxAmount}"

  override val style: DestinationStyle = EdgeToEdgeDialogStyle

  override val arguments: List<NamedNavArgument> get() = listOf(
    navArgument("tdlTicketId") {
      type = stringNavType
    },
    navArgument("tdlEventId") {
      type = stringNavType
    },
    navArgument("maxAmount") {
      // Typed as Int, so the segment is written and read back through intNavType rather than as
      // text.
      type = intNavType
    }
  )

  /**
   * Example: invoke("t1", "e9", 3) gives root/personalization_ticket_selection_screen/t1/e9/3 for
   * ids needing no escaping. No range is checked, so zero or negative amounts pass through
   * unchanged.
   */
  public operator fun invoke(tdlTicketId: String, tdlEventId: String, maxAmount: Int): Direction =
      Direction(baseRoute +
      "/${stringNavType.serializeValue("tdlTicketId", tdlTicketId)}" +
      "/${stringNavType.serializeValue("tdlEventId", tdlEventId)}" +
      "/${intNavType.serializeValue(maxAmount)}")

  override operator fun invoke(navArgs: TicketPersonalizationTicketSelectionNavArgs): Direction = this(
      tdlTicketId = navArgs.tdlTicketId,
      tdlEventId = navArgs.tdlEventId,
      maxAmount = navArgs.maxAmount)

  @Composable
  override fun DestinationScope<TicketPersonalizationTicketSelectionNavArgs>.Content() {
    TicketPersonalizationTicketSelectionScreen(navigator = destinationsNavigator)
  }

  /**
   * All three values are mandatory. The first one found missing, in the order ticket id, event id,
   * maxAmount, throws RuntimeException, and the later ones are not read.
   */
  override fun argsFrom(bundle: Bundle?): TicketPersonalizationTicketSelectionNavArgs = TicketPersonalizationTicketSelectionNavArgs(
      tdlTicketId = stringNavType.safeGet(bundle, "tdlTicketId") ?:
          throw RuntimeException("'tdlTicketId' argument is mandatory, but was not present!"),
      tdlEventId = stringNavType.safeGet(bundle, "tdlEventId") ?:
          throw RuntimeException("'tdlEventId' argument is mandatory, but was not present!"),
      maxAmount = intNavType.safeGet(bundle, "maxAmount") ?:
          throw RuntimeException("'maxAmount' argument is mandatory, but was not present!"))

  /**
   * Same rules as the Bundle version, reading the same three keys from the SavedStateHandle
   * instead.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): TicketPersonalizationTicketSelectionNavArgs = TicketPersonalizationTicketSelectionNavArgs(
      tdlTicketId = stringNavType.get(savedStateHandle, "tdlTicketId") ?:
          throw RuntimeException("'tdlTicketId' argument is mandatory, but was not present!"),
      tdlEventId = stringNavType.get(savedStateHandle, "tdlEventId") ?:
          throw RuntimeException("'tdlEventId' argument is mandatory, but was not present!"),
      maxAmount = intNavType.get(savedStateHandle, "maxAmount") ?:
          throw RuntimeException("'maxAmount' argument is mandatory, but was not present!"))

  public override fun toString(): String = "RootPersonalizationTicketSelectionScreenDestination"
}

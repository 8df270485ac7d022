/*
 * Defines the full-screen personalization destination: two required string ids as path segments,
 * presented with ReperSoFullscreenDialogStyle. invoke converts the ids, or a
 * TicketPersonalizationScreenNavArgs, into a Direction, and argsFrom parses them back from a
 * Bundle or SavedStateHandle. Content draws TicketPersonalizationScreen with the navigator alone.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization.ReperSoFullscreenDialogStyle
import com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization.TicketPersonalizationScreen
import com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization.TicketPersonalizationScreenNavArgs
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

/**
 * Personalizing a ticket anew, from the root graph, over the whole screen. The view model reads the ids
 * from the entry's arguments.
 */
public object RootTicketPersonalizationScreenDestination : BaseRoute(), TypedDestinationSpec<TicketPersonalizationScreenNavArgs> {
  override val baseRoute: String = "root/ticket_personalization_screen"

  /**
   * Ticket id first, then event id, as in the selection destination; a caller passing the ids
   * positionally in event-first order would produce a route whose segments are read back swapped.
   */
  override val route: String = "$baseRoute/{tdlTicketId}/{tdlEventId}"

  /**
   * The only destination in this group with this fullscreen style rather than
   * EdgeToEdgeDialogStyle, DefaultDialogStyle or FadeTransition.
   */
  override val style: DestinationStyle = ReperSoFullscreenDialogStyle

  override val arguments: List<NamedNavArgument> get() = listOf(
    navArgument("tdlTicketId") {
      type = stringNavType
    },
    navArgument("tdlEventId") {
      type = stringNavType
    }
  )

  public operator fun invoke(tdlTicketId: String, tdlEventId: String): Direction =
      Direction(baseRoute +
      "/${stringNavType.serializeValue("tdlTicketId", tdlTicketId)}" +
      "/${stringNavType.serializeValue("tdlEventId", tdlEventId)}")

  /**
   * Uses named arguments, so the two strings cannot be mixed up while copying from the nav args
   * object.
   */
  override operator fun invoke(navArgs: TicketPersonalizationScreenNavArgs): Direction = this(
      tdlTicketId = navArgs.tdlTicketId,
      tdlEventId = navArgs.tdlEventId)

  @Composable
  override fun DestinationScope<TicketPersonalizationScreenNavArgs>.Content() {
    TicketPersonalizationScreen(navigator = destinationsNavigator)
  }

  /**
   * Either id missing throws RuntimeException naming it; there is no fallback because both are
   * path segments without defaults.
   */
  override fun argsFrom(bundle: Bundle?): TicketPersonalizationScreenNavArgs = TicketPersonalizationScreenNavArgs(
      tdlTicketId = stringNavType.safeGet(bundle, "tdlTicketId") ?:
          throw RuntimeException("'tdlTicketId' argument is mandatory, but was not present!"),
      tdlEventId = stringNavType.safeGet(bundle, "tdlEventId") ?:
          throw RuntimeException("'tdlEventId' argument is mandatory, but was not present!"))

  override fun argsFrom(savedStateHandle: SavedStateHandle): TicketPersonalizationScreenNavArgs = TicketPersonalizationScreenNavArgs(
      tdlTicketId = stringNavType.get(savedStateHandle, "tdlTicketId") ?:
          throw RuntimeException("'tdlTicketId' argument is mandatory, but was not present!"),
      tdlEventId = stringNavType.get(savedStateHandle, "tdlEventId") ?:
          throw RuntimeException("'tdlEventId' argument is mandatory, but was not present!"))

  public override fun toString(): String = "RootTicketPersonalizationScreenDestination"
}

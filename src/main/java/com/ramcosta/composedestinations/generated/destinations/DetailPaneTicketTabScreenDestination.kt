/*
 * Maps the event's ticket tabs to a route with the event id as a path segment and two query
 * parameters. The first query parameter is a nullable ticket id defaulting to null; the second is
 * a deep-link flag defaulting to false. invoke always writes all three values, while arguments
 * declares the defaults so that navigation can fill in query values that are missing. argsFrom
 * throws only when the event id is absent, or when no flag value was stored despite its default.
 * The ticket id may legitimately come back as null. The screen receives only the navigator.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.animations.transitions.FadeTransition
import com.dravirix.moa.walletui.ui.screens.ticket.tabs.TicketTabNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.tabs.TicketTabScreen
import com.ramcosta.composedestinations.navargs.primitives.booleanNavType
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

/** The ticket pages of an event; the event id is a path segment, the selected ticket and the deep-link flag are optional. */
public object DetailPaneTicketTabScreenDestination : BaseRoute(), TypedDestinationSpec<TicketTabNavArgs> {
  override val baseRoute: String = "detail_pane/ticket_tab_screen"

  /**
   * The event id sits in the path, so it is required. The ticket id and the flag follow as query
   * parameters, so a route without them can still match and take the defaults declared in
   * arguments.
   */
  override val route: String = "$baseRoute/{tdlEventId}?selectedTdlTicketId={selectedTdlTicketId}&isFromDeepLink={isFromDeepLink}"

  override val style: DestinationStyle = FadeTransition

  /**
   * Forwards the three fields positionally in the order the other invoke declares them.
   */
  override fun invoke(navArgs: TicketTabNavArgs): Direction =
    invoke(navArgs.tdlEventId, navArgs.selectedTdlTicketId, navArgs.isFromDeepLink)

  /**
   * With the defaults, invoke("e") writes the serialized e, then selectedTdlTicketId set to
   * whatever serializeValue returns for null, then isFromDeepLink=false. Both query keys are
   * always present in the built string.
   */
  public operator fun invoke(tdlEventId: String, selectedTdlTicketId: String? = null, isFromDeepLink: Boolean = false): Direction =
    Direction(
      baseRoute + "/" + stringNavType.serializeValue("tdlEventId", tdlEventId) +
        "?selectedTdlTicketId=" + stringNavType.serializeValue("selectedTdlTicketId", selectedTdlTicketId) +
        "&isFromDeepLink=" + booleanNavType.serializeValue(isFromDeepLink)
    )

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("tdlEventId") {
        type = stringNavType
      },
      navArgument("selectedTdlTicketId") {
        type = stringNavType
        // Lets the ticket id be absent or null; without this, a null default would not be allowed
        // for a string argument.
        nullable = true
        defaultValue = null
      },
      navArgument("isFromDeepLink") {
        type = booleanNavType
        // This default lets the flag be filled in when the query omits it, which is what keeps the
        // throw in argsFrom from firing in that case.
        defaultValue = false
      }
    )

  @Composable
  override fun DestinationScope<TicketTabNavArgs>.Content() {
    TicketTabScreen(navigator = destinationsNavigator)
  }

  override fun argsFrom(bundle: Bundle?): TicketTabNavArgs = TicketTabNavArgs(
    tdlEventId = stringNavType.safeGet(bundle, "tdlEventId")
      ?: throw RuntimeException("'tdlEventId' argument is mandatory, but was not present!"),
    selectedTdlTicketId = stringNavType.safeGet(bundle, "selectedTdlTicketId"),
    isFromDeepLink = booleanNavType.safeGet(bundle, "isFromDeepLink")
      ?: throw RuntimeException("'isFromDeepLink' argument is not mandatory and not nullable but was not present!"),
  )

  /**
   * Same rules as the Bundle version, read through the SavedStateHandle.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): TicketTabNavArgs = TicketTabNavArgs(
    tdlEventId = stringNavType.get(savedStateHandle, "tdlEventId")
      ?: throw RuntimeException("'tdlEventId' argument is mandatory, but was not present!"),
    selectedTdlTicketId = stringNavType.get(savedStateHandle, "selectedTdlTicketId"),
    isFromDeepLink = booleanNavType.get(savedStateHandle, "isFromDeepLink")
      ?: throw RuntimeException("'isFromDeepLink' argument is not mandatory and not nullable but was not present!"),
  )

  override fun toString(): String = "DetailPaneTicketTabScreenDestination"
}

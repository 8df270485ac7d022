/*
 * Describes the placeholder destination shown when no event is chosen; it takes an optional event
 * id and a deep-link flag as query parameters. invoke writes both into the query string, and
 * arguments gives each a default so the route also matches when they are left out. argsFrom
 * rebuilds EventDetailScreenNavArgs from a Bundle or SavedStateHandle. Content draws
 * NoEventSelectedScreen without passing those args on.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.screens.eventdetail.EventDetailScreenNavArgs
import com.dravirix.moa.walletui.ui.screens.eventdetail.NoEventSelectedScreen
import com.ramcosta.composedestinations.navargs.primitives.booleanNavType
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

public object NoEventSelectedScreenDestination : BaseRoute(), TypedDestinationSpec<EventDetailScreenNavArgs> {
  override val baseRoute: String = "no_event_selected_screen"

  /**
   * Both values are query parameters rather than path segments, so the route still matches when
   * either one is absent. In that case the defaults declared in arguments are used.
   */
  override val route: String = "$baseRoute?tdlEventId={tdlEventId}&isFromDeepLink={isFromDeepLink}"

  /**
   * Delegates so that a typed args object and explicit values build the same route.
   */
  override fun invoke(navArgs: EventDetailScreenNavArgs): Direction = invoke(navArgs.tdlEventId,navArgs.isFromDeepLink)

  /**
   * With no arguments, this yields no_event_selected_screen?tdlEventId=<serialized empty
   * string>&isFromDeepLink=<serialized false>. Both keys are always written, even when they hold
   * their defaults.
   */
  public operator fun invoke(tdlEventId: String = "", isFromDeepLink: Boolean = false): Direction {
    val routeWithArgs = buildString {
      append(baseRoute)
      append("?")
      append("tdlEventId=")
      append(stringNavType.serializeValue("tdlEventId", tdlEventId))
      append("&")
      append("isFromDeepLink=")
      append(booleanNavType.serializeValue(isFromDeepLink))
    }

    return Direction(route = routeWithArgs)
  }

  /**
   * The empty-string and false defaults are what let the query parameters be left out of a route.
   * They also let argsFrom normally find a value for each key.
   */
  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("tdlEventId") {
        type = stringNavType
        defaultValue = ""
      },
      navArgument("isFromDeepLink") {
        type = booleanNavType
        defaultValue = false
      }
    )

  @Composable
  override fun DestinationScope<EventDetailScreenNavArgs>.Content(): Unit = NoEventSelectedScreen()

  /**
   * Because both arguments declare defaults, these throws fire only when the bundle lacks a key
   * entirely, for example when it is null. tdlEventId is checked first, so it is the one reported
   * when both are missing.
   */
  override fun argsFrom(bundle: Bundle?): EventDetailScreenNavArgs {
    val tdlEventId: String? = stringNavType.safeGet(bundle, "tdlEventId")
    if (tdlEventId == null) {
      throw RuntimeException("'tdlEventId' argument is not mandatory and not nullable but was not present!")
    }

    val isFromDeepLink: Boolean? = booleanNavType.safeGet(bundle, "isFromDeepLink")
    if (isFromDeepLink == null) {
      throw RuntimeException("'isFromDeepLink' argument is not mandatory and not nullable but was not present!")
    }

    return EventDetailScreenNavArgs(
        tdlEventId = tdlEventId,
        isFromDeepLink = isFromDeepLink)
  }

  /**
   * Uses the same checks as the Bundle overload but reads from saved state. Both overloads
   * therefore reject a missing key in the same order with the same messages.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): EventDetailScreenNavArgs {
    val tdlEventId: String? = stringNavType.get(savedStateHandle, "tdlEventId")
    if (tdlEventId == null) {
      throw RuntimeException("'tdlEventId' argument is not mandatory and not nullable but was not present!")
    }

    val isFromDeepLink: Boolean? = booleanNavType.get(savedStateHandle, "isFromDeepLink")
    if (isFromDeepLink == null) {
      throw RuntimeException("'isFromDeepLink' argument is not mandatory and not nullable but was not present!")
    }

    return EventDetailScreenNavArgs(
        tdlEventId = tdlEventId,
        isFromDeepLink = isFromDeepLink)
  }

  override fun toString(): String = "NoEventSelectedScreenDestination"
}

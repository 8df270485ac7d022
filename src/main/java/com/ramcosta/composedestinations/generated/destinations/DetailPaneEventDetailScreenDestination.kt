/*
 * Describes the event detail destination, whose two arguments are both query parameters. Because
 * of that, the bare base route also matches and the declared defaults ("" and false) apply. The
 * builder always writes both parameters. The readers do not substitute those defaults themselves:
 * they throw if a value is absent. `Content` gives the screen a close callback that navigates up.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.animations.transitions.FadeTransition
import com.dravirix.moa.walletui.ui.screens.eventdetail.EventDetailScreen
import com.dravirix.moa.walletui.ui.screens.eventdetail.EventDetailScreenNavArgs
import com.ramcosta.composedestinations.navargs.primitives.booleanNavType
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

/** The event detail; both arguments are query parameters with defaults. */
public object DetailPaneEventDetailScreenDestination : BaseRoute(), TypedDestinationSpec<EventDetailScreenNavArgs> {
  override val baseRoute: String = "detail_pane/event_detail_screen"

  /**
   * Both placeholders sit in the query string, so no path segment is required for a match.
   */
  override val route: String = "$baseRoute?tdlEventId={tdlEventId}&isFromDeepLink={isFromDeepLink}"

  /**
   * Uses a fade transition rather than a dialog style.
   */
  override val style: DestinationStyle = FadeTransition

  /**
   * Unwraps the args object into the two-value builder, keeping the same order.
   */
  override fun invoke(navArgs: EventDetailScreenNavArgs): Direction = invoke(navArgs.tdlEventId, navArgs.isFromDeepLink)

  /**
   * Both parameters are always written. For example, `invoke()` with defaults sets `tdlEventId` to
   * the serialized empty string and `isFromDeepLink` to the serialized false. `invoke("e9", true)`
   * gives "...?tdlEventId=e9&isFromDeepLink=" followed by the serialized true.
   */
  public operator fun invoke(tdlEventId: String = "", isFromDeepLink: Boolean = false): Direction =
    Direction(
      baseRoute +
        "?tdlEventId=" + stringNavType.serializeValue("tdlEventId", tdlEventId) +
        "&isFromDeepLink=" + booleanNavType.serializeValue(isFromDeepLink)
    )

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("tdlEventId") {
        type = stringNavType
        // The empty string is a non-null default, so an omitted event id arrives as "" rather than
        // null.
        defaultValue = ""
      },
      navArgument("isFromDeepLink") {
        type = booleanNavType
        // An omitted flag defaults to false.
        defaultValue = false
      }
    )

  @Composable
  override fun DestinationScope<EventDetailScreenNavArgs>.Content() {
    // Besides the navigator and args, the screen gets a callback that pops this entry with
    // `navigateUp`.
    EventDetailScreen(
      navigator = destinationsNavigator,
      navArgs = navArgs,
      onCloseDetailScreen = { destinationsNavigator.navigateUp() },
    )
  }

  /**
   * Throws when `safeGet` yields null for either key, even though defaults are declared; the event
   * id is checked first.
   */
  override fun argsFrom(bundle: Bundle?): EventDetailScreenNavArgs = EventDetailScreenNavArgs(
    tdlEventId = stringNavType.safeGet(bundle, "tdlEventId")
      ?: throw RuntimeException("'tdlEventId' argument is not mandatory and not nullable but was not present!"),
    isFromDeepLink = booleanNavType.safeGet(bundle, "isFromDeepLink")
      ?: throw RuntimeException("'isFromDeepLink' argument is not mandatory and not nullable but was not present!"),
  )

  /**
   * Same checks as the `Bundle` reader, read from the `SavedStateHandle`.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): EventDetailScreenNavArgs = EventDetailScreenNavArgs(
    tdlEventId = stringNavType.get(savedStateHandle, "tdlEventId")
      ?: throw RuntimeException("'tdlEventId' argument is not mandatory and not nullable but was not present!"),
    isFromDeepLink = booleanNavType.get(savedStateHandle, "isFromDeepLink")
      ?: throw RuntimeException("'isFromDeepLink' argument is not mandatory and not nullable but was not present!"),
  )

  override fun toString(): String = "DetailPaneEventDetailScreenDestination"
}

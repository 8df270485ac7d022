/*
 * Describes the overview screen as a navigation destination. Its route carries two boolean query
 * arguments, each defaulting to false, and the screen uses the vertical slide style. Callers build
 * a Direction through invoke, from raw booleans or from an OverviewScreenNavArgs. On arrival,
 * argsFrom rebuilds the nav args from a Bundle or a SavedStateHandle, and Content shows the screen
 * with the navigators. The argument names must stay identical across route, arguments, invoke and
 * both argsFrom methods.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.animations.transitions.VerticalSlideTransition
import com.dravirix.moa.walletui.ui.screens.overview.OverviewScreen
import com.dravirix.moa.walletui.ui.screens.overview.OverviewScreenNavArgs
import com.ramcosta.composedestinations.navargs.primitives.booleanNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

public object OverviewScreenDestination : BaseRoute(), TypedDestinationSpec<OverviewScreenNavArgs> {
  /**
   * The placeholders in braces are filled by name from the arguments list. Both sit in the query
   * part and declare defaults, so a bare overview_screen route still matches and falls back to
   * false.
   */
  override val route: String = "overview_screen?isFromDeepLink={isFromDeepLink}&checkForMessages={checkForMessages}"

  override val baseRoute: String = "overview_screen"

  override val style: DestinationStyle = VerticalSlideTransition

  /**
   * This is a getter, so a fresh list is built on each read.
   */
  override val arguments: List<NamedNavArgument> get() = listOf(
  navArgument("isFromDeepLink") {
    type = booleanNavType
    this.defaultValue = false
  },
  navArgument("checkForMessages") {
    type = booleanNavType
    this.defaultValue = false
  }
  )

  /**
   * Both keys are always written, even when a value equals its default. For example,
   * invoke(isFromDeepLink = true) emits isFromDeepLink with true serialized and checkForMessages
   * with false serialized.
   */
  public operator fun invoke(
    isFromDeepLink: Boolean = false,
    checkForMessages: Boolean = false,
  ): Direction = Direction(baseRoute +
    "?isFromDeepLink=${booleanNavType.serializeValue(isFromDeepLink)}" +
    "&checkForMessages=${booleanNavType.serializeValue(checkForMessages)}")

  /**
   * Copies both fields into the boolean overload, so a Direction built from nav args is the same
   * as one built by hand.
   */
  override operator fun invoke(navArgs: OverviewScreenNavArgs): Direction = this(
      isFromDeepLink = navArgs.isFromDeepLink,
      checkForMessages = navArgs.checkForMessages)

  @Composable
  override fun DestinationScope<OverviewScreenNavArgs>.Content() {
    // The navigators are passed on; the screen receives no navArgs here.
    OverviewScreen(navigator = destinationsNavigator, navController = navController)
  }

  /**
   * No default is applied here: a null from safeGet for either key throws a RuntimeException.
   * isFromDeepLink is checked first, so if both keys are absent the error names that key.
   */
  override fun argsFrom(bundle: Bundle?) = OverviewScreenNavArgs(
      isFromDeepLink = booleanNavType.safeGet(bundle, "isFromDeepLink") ?: throw RuntimeException("'isFromDeepLink' argument is not mandatory and not nullable but was not present!"),
     checkForMessages = booleanNavType.safeGet(bundle, "checkForMessages") ?:
        throw RuntimeException("'checkForMessages' argument is not mandatory and not nullable but was not present!"))

  /**
   * Follows the same rules as the Bundle version but reads from the SavedStateHandle, using
   * identical key names.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): OverviewScreenNavArgs =
      OverviewScreenNavArgs(
      isFromDeepLink = booleanNavType.get(savedStateHandle, "isFromDeepLink") ?:
          throw RuntimeException("'isFromDeepLink' argument is not mandatory and not nullable but was not present!"),
     checkForMessages = booleanNavType.get(savedStateHandle, "checkForMessages") ?:
        throw RuntimeException("'checkForMessages' argument is not mandatory and not nullable but was not present!"))

  /**
   * Returns a fixed readable name instead of the default object identity.
   */
  public override fun toString(): String = "OverviewScreenDestination"
}

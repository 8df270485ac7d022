/*
 * Describes a basket web view as a navigation destination under the root path, shown with the
 * edge-to-edge dialog style. It takes a web URL and a title, both required strings carried as path
 * segments. invoke turns the two strings, or a BasketWebViewScreenNavArgs, into a Direction, and
 * argsFrom reads them back from a Bundle or a SavedStateHandle. Content passes the decoded args
 * and the navigator to the screen.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.styles.EdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.screens.webview.screens.BasketWebViewScreen
import com.dravirix.moa.walletui.ui.screens.webview.screens.BasketWebViewScreenNavArgs
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

public object RootBasketWebViewScreenDestination : BaseRoute(), TypedDestinationSpec<BasketWebViewScreenNavArgs>
    {
  /**
   * Both values are path placeholders, so a route missing either segment does not match this
   * destination.
   */
  override val route: String =
      "root/basket_web_view_screen/{webUrl}/{title}"

  override val baseRoute: String = "root/basket_web_view_screen"

  override val style: DestinationStyle = EdgeToEdgeDialogStyle

  /**
   * Neither argument sets a defaultValue, so navigation has nothing to fill in for a missing one.
   */
  override val arguments: List<NamedNavArgument> get() = listOf(
  navArgument("webUrl") {
    type = stringNavType
  },
  navArgument("title") {
    type = stringNavType
  }
  )

  /**
   * Each value goes through serializeValue together with its argument name before becoming a path
   * segment. The segments are appended in route order: webUrl first, then title.
   */
  public operator fun invoke(webUrl: String, title: String): Direction = Direction(baseRoute +
    "/${stringNavType.serializeValue("webUrl", webUrl)}" +
    "/${stringNavType.serializeValue("title", title)}")

  /**
   * Delegates to the two-string overload so both entry points produce the same route text.
   */
  override operator fun invoke(navArgs: BasketWebViewScreenNavArgs): Direction = this(
      webUrl = navArgs.webUrl,
      title = navArgs.title)

  @Composable
  override fun DestinationScope<BasketWebViewScreenNavArgs>.Content() {
    // The screen receives the decoded navArgs directly and needs no parsing of its own.
    BasketWebViewScreen(navigator = destinationsNavigator, navArgs = navArgs)
  }

  /**
   * Throws if either value is missing, checking webUrl before title.
   */
  override fun argsFrom(bundle: Bundle?): BasketWebViewScreenNavArgs = BasketWebViewScreenNavArgs(
      webUrl = stringNavType.safeGet(bundle, "webUrl") ?: throw RuntimeException("'webUrl' argument is mandatory, but was not present!"),
     title = stringNavType.safeGet(bundle, "title") ?:
        throw RuntimeException("'title' argument is mandatory, but was not present!"))

  /**
   * Applies the same required-value checks to the SavedStateHandle, with keys matching the route
   * placeholders.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): BasketWebViewScreenNavArgs =
      BasketWebViewScreenNavArgs(
      webUrl = stringNavType.get(savedStateHandle, "webUrl") ?:
          throw RuntimeException("'webUrl' argument is mandatory, but was not present!"),
     title = stringNavType.get(savedStateHandle, "title") ?:
        throw RuntimeException("'title' argument is mandatory, but was not present!"))

  public override fun toString(): String = "RootBasketWebViewScreenDestination"
}

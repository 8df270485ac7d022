/*
 * Describes a full-width dialog destination that shows WebViewScreen for a given web URL and
 * title. A caller builds a Direction with invoke, which writes both values as path segments after
 * the base route. The navigation host matches that string against route and uses arguments to read
 * both segments as strings. When the screen opens, argsFrom rebuilds WebViewScreenNavArgs from a
 * Bundle or SavedStateHandle, and Content passes those args, with the navigator, to WebViewScreen.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.styles.FullWidthDialogStyle
import com.dravirix.moa.walletui.ui.screens.webview.screens.WebViewScreen
import com.dravirix.moa.walletui.ui.screens.webview.screens.WebViewScreenNavArgs
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

public object DetailPaneWebViewFullWidthScreenDestination : BaseRoute(), TypedDestinationSpec<WebViewScreenNavArgs> {
  override val baseRoute: String = "DetailPaneWebViewFullWidthScreen"

  /**
   * The placeholder names and their order must match the segments appended by invoke and the names
   * declared in arguments; if they differ, the route does not match or the values are not found.
   */
  override val route: String = "$baseRoute/{webUrl}/{title}"

  override val style: DestinationStyle = FullWidthDialogStyle

  /**
   * Delegates to the two-argument invoke so both entry points build the same route string.
   */
  override fun invoke(navArgs: WebViewScreenNavArgs): Direction = invoke(navArgs.webUrl,navArgs.title)

  /**
   * Builds baseRoute, a slash, the serialized webUrl, a slash and the serialized title, in the
   * same order as the placeholders in route.
   */
  public operator fun invoke(webUrl: String, title: String): Direction {
    val routeWithArgs = buildString {
      append(baseRoute)
      append("/")
      append(stringNavType.serializeValue("webUrl", webUrl))
      append("/")
      append(stringNavType.serializeValue("title", title))
    }

    return Direction(route = routeWithArgs)
  }

  /**
   * This is a getter, so each read builds a new list. Neither argument has a default value, which
   * is why both argsFrom overloads treat a missing value as an error.
   */
  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("webUrl") {
        type = stringNavType
      },
      navArgument("title") {
        type = stringNavType
      }
    )

  @Composable
  override fun DestinationScope<WebViewScreenNavArgs>.Content(): Unit = WebViewScreen(destinationsNavigator, navArgs)

  /**
   * Checks webUrl before title, so when both are absent the exception names webUrl. Any absent
   * value throws rather than returning partly filled args.
   */
  override fun argsFrom(bundle: Bundle?): WebViewScreenNavArgs {
    val webUrl: String? = stringNavType.safeGet(bundle, "webUrl")
    if (webUrl == null) {
      throw RuntimeException("'webUrl' argument is mandatory, but was not present!")
    }

    val title: String? = stringNavType.safeGet(bundle, "title")
    if (title == null) {
      throw RuntimeException("'title' argument is mandatory, but was not present!")
    }

    return WebViewScreenNavArgs(
        webUrl = webUrl,
        title = title)
  }

  /**
   * Applies the same checks as the Bundle overload but reads from saved state, so both paths fail
   * the same way when a key is missing.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): WebViewScreenNavArgs {
    val webUrl: String? = stringNavType.get(savedStateHandle, "webUrl")
    if (webUrl == null) {
      throw RuntimeException("'webUrl' argument is mandatory, but was not present!")
    }

    val title: String? = stringNavType.get(savedStateHandle, "title")
    if (title == null) {
      throw RuntimeException("'title' argument is mandatory, but was not present!")
    }

    return WebViewScreenNavArgs(
        webUrl = webUrl,
        title = title)
  }

  override fun toString(): String = "DetailPaneWebViewFullWidthScreenDestination"
}

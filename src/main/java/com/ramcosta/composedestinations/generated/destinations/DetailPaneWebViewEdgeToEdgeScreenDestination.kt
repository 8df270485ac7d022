/*
 * Maps the edge-to-edge web view screen to a route with two string path segments: the page URL,
 * then the title. invoke builds the path piece by piece through stringNavType.serializeValue.
 * argsFrom reads both values back from a Bundle or a SavedStateHandle, checking the URL before the
 * title and throwing on the first one that is missing. Unlike some destinations, Content passes
 * the parsed navArgs straight to the screen along with the navigator.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.styles.EdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.screens.webview.screens.WebViewScreen
import com.dravirix.moa.walletui.ui.screens.webview.screens.WebViewScreenNavArgs
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

/**
 * The web page in the detail pane, edge to edge: same screen and arguments as the other web view
 * destinations.
 */
public object DetailPaneWebViewEdgeToEdgeScreenDestination : BaseRoute(), TypedDestinationSpec<WebViewScreenNavArgs> {
  override val baseRoute: String = "detail_pane/web_view_edge_to_edge_screen"

  /**
   * The URL and the title are each a single path segment, so both must be present for a Direction
   * to match.
   */
  override val route: String = "$baseRoute/{webUrl}/{title}"

  override val style: DestinationStyle = EdgeToEdgeDialogStyle

  /**
   * Passes the URL and the title positionally, in the same order as the path segments.
   */
  override fun invoke(navArgs: WebViewScreenNavArgs): Direction = invoke(navArgs.webUrl,navArgs.title)

  /**
   * Both values go in only in the form serializeValue returns. A raw URL's own slashes would
   * otherwise add segments that this route does not match.
   */
  public operator fun invoke(webUrl: String, title: String): Direction {
    // Appends in the order of route: base, URL, title. Each value is preceded by its own slash.
    val routeWithArgs = buildString {
      append(baseRoute)
      append("/")
      append(stringNavType.serializeValue("webUrl", webUrl))
      append("/")
      append(stringNavType.serializeValue("title", title))
    }

    return Direction(route = routeWithArgs)
  }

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

  override fun argsFrom(bundle: Bundle?): WebViewScreenNavArgs {
    // Reads the URL into a nullable local so the null check below narrows it to String for the
    // constructor.
    val webUrl: String? = stringNavType.safeGet(bundle, "webUrl")
    if (webUrl == null) {
      throw RuntimeException("'webUrl' argument is mandatory, but was not present!")
    }

    // The title is checked only after the URL has passed, so when both are missing the error names
    // the URL.
    val title: String? = stringNavType.safeGet(bundle, "title")
    if (title == null) {
      throw RuntimeException("'title' argument is mandatory, but was not present!")
    }

    return WebViewScreenNavArgs(
        webUrl = webUrl,
        title = title)
  }

  override fun argsFrom(savedStateHandle: SavedStateHandle): WebViewScreenNavArgs {
    // Same order and checks as the Bundle version, read from the SavedStateHandle.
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

  override fun toString(): String = "DetailPaneWebViewEdgeToEdgeScreenDestination"
}

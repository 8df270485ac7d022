/*
 * Defines the web view destination, which takes two required Strings, webUrl and title, as
 * consecutive path segments and shows the screen in EdgeToEdgeDialogStyle. invoke encodes them
 * into a Direction, and arguments declares both as non-null string arguments. The two argsFrom
 * overloads read them back from a Bundle or a SavedStateHandle and throw if either is missing.
 * Content hands both the navigator and navArgs to WebViewScreen.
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

public object RootWebViewScreenDestination : BaseRoute(),
    TypedDestinationSpec<WebViewScreenNavArgs> {
  public override val baseRoute: String = "root/web_view_screen"

  /**
   * webUrl comes before title here, so invoke must write the segments in this order.
   */
  public override val route: String = "root/web_view_screen/{webUrl}/{title}"

  public override val style: DestinationStyle = EdgeToEdgeDialogStyle

  public override operator fun invoke(navArgs: WebViewScreenNavArgs): Direction = invoke(
      webUrl = navArgs.webUrl,
      title = navArgs.title)

  /**
   * Each value passes through stringNavType.serializeValue with its argument name before being
   * joined by "/". A raw "/" inside webUrl would add path segments and stop the result from
   * matching {webUrl}/{title}.
   */
  public operator fun invoke(webUrl: String, title: String): Direction =
      Direction(baseRoute + "/" + stringNavType.serializeValue("webUrl", webUrl) +
      "/" + stringNavType.serializeValue("title", title))

  public override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("webUrl") {
          type = stringNavType
      },
      navArgument("title") {
          type = stringNavType
      },
  )

  @Composable
  public override fun DestinationScope<WebViewScreenNavArgs>.Content() {
    WebViewScreen(
        navigator = destinationsNavigator,
        navArgs = navArgs,
    )
  }

  /**
   * Both values are mandatory, and webUrl is checked first. A null from safeGet for either key
   * throws with that key's name.
   */
  public override fun argsFrom(bundle: Bundle?): WebViewScreenNavArgs {
    val webUrl =
        stringNavType.safeGet(bundle, "webUrl") ?:
        throw RuntimeException("'webUrl' argument is mandatory, but was not present!")
    val title =
        stringNavType.safeGet(bundle, "title") ?:
        throw RuntimeException("'title' argument is mandatory, but was not present!")
    return WebViewScreenNavArgs(
        webUrl = webUrl,
        title = title,
    )
  }

  /**
   * Keep the keys and error messages in step with the Bundle overload.
   */
  public override fun argsFrom(savedStateHandle: SavedStateHandle): WebViewScreenNavArgs {
    val webUrl =
        stringNavType.get(savedStateHandle, "webUrl") ?:
        throw RuntimeException("'webUrl' argument is mandatory, but was not present!")
    val title =
        stringNavType.get(savedStateHandle, "title") ?:
        throw RuntimeException("'title' argument is mandatory, but was not present!")
    return WebViewScreenNavArgs(
        webUrl = webUrl,
        title = title,
    )
  }

  override fun toString(): String = "RootWebViewScreenDestination"
}

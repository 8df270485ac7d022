/*
 * Describes one navigation destination for the basket web view screen, shown with
 * DefaultDialogStyle, with two mandatory string arguments, webUrl and title, carried as path
 * segments. The invoke builders turn values into a Direction whose segment order matches the route
 * pattern. The argsFrom methods rebuild BasketWebViewScreenNavArgs from a Bundle or a
 * SavedStateHandle, and Content hands the navigator and args to the screen composable. The
 * placeholder names in route, the argument names and the lookup keys must all stay the same
 * strings.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

import com.dravirix.moa.walletui.ui.navigation.styles.DefaultDialogStyle
import com.dravirix.moa.walletui.ui.screens.webview.screens.BasketWebViewScreenNavArgs
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

object DetailPaneBasketWebViewScreenDestination : BaseRoute(), TypedDestinationSpec<BasketWebViewScreenNavArgs> {

  override val style: DestinationStyle = DefaultDialogStyle
  override val baseRoute: String = "detail_pane/basket_web_view_screen"

  /**
   * This resolves to "detail_pane/basket_web_view_screen/{webUrl}/{title}", and each placeholder
   * name must match a navArgument name declared in arguments.
   */
  override val route: String = "$baseRoute/{webUrl}/{title}"

    /**
     * Values pass through stringNavType.serializeValue before they are joined, so a URL is written
     * in whatever form that type produces. For example, invoke(u, t) yields baseRoute, then "/",
     * the serialized u, "/" and the serialized t, in the same order as the placeholders.
     */
    operator fun invoke(webUrl: String, title: String): Direction {
      return Direction(
        this@DetailPaneBasketWebViewScreenDestination.baseRoute +
          "/" + stringNavType.serializeValue("webUrl", webUrl) +
          "/" + stringNavType.serializeValue("title", title)
      )
    }


  /**
   * This delegates to the two-string invoke so the route is built in only one place.
   */
  override operator fun invoke(navArgs: BasketWebViewScreenNavArgs): Direction {
    return this(navArgs.webUrl, navArgs.title)
  }


  /**
   * Both arguments are non-nullable strings with no default, which is why argsFrom treats a
   * missing value as an error.
   */
  override val arguments: List<NamedNavArgument> = listOf<NamedNavArgument>(
    navArgument("webUrl") {
      type = stringNavType
    },
    navArgument("title") {
      type = stringNavType
    })

  @Composable
  override fun DestinationScope<BasketWebViewScreenNavArgs>.Content() { 

    com.dravirix.moa.walletui.ui.screens.webview.screens.BasketWebViewScreen(
      navigator = destinationsNavigator, 
      navArgs = navArgs
    )
  } 

  
  /**
   * Whenever safeGet returns null for either key, a RuntimeException naming that key is thrown. No
   * partially filled args object is ever returned.
   */
  override fun argsFrom(bundle: Bundle?): BasketWebViewScreenNavArgs {
      return com.dravirix.moa.walletui.ui.screens.webview.screens.BasketWebViewScreenNavArgs(
          webUrl = stringNavType.safeGet(bundle,"webUrl") ?: throw RuntimeException("'webUrl' argument is mandatory, but was not present!"),
          title = stringNavType.safeGet(bundle,"title") ?: throw RuntimeException("'title' argument is mandatory, but was not present!")
      )
  }

  /**
   * This reads the same keys through stringNavType.get on the handle and applies the same
   * mandatory-value rule as the Bundle variant.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): BasketWebViewScreenNavArgs {
      return com.dravirix.moa.walletui.ui.screens.webview.screens.BasketWebViewScreenNavArgs(
          webUrl = stringNavType.get(savedStateHandle,"webUrl") ?: throw RuntimeException("'webUrl' argument is mandatory, but was not present!"),
          title = stringNavType.get(savedStateHandle,"title") ?: throw RuntimeException("'title' argument is mandatory, but was not present!")
      )
  }

  
  /**
   * The result is a fixed name, so logs show the destination by name rather than by the default
   * object identity string.
   */
  override fun toString(): String {
    return "DetailPaneBasketWebViewScreenDestination"
  }
}

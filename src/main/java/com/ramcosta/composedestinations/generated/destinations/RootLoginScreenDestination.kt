/*
 * Registers the login screen under a route whose only argument, setAppStartupToFinishOnCancel, is
 * a boolean query parameter defaulting to false, and shows it with FadeTransition. invoke writes
 * the flag into the query, argsFrom reads it back, and Content passes the result to LoginScreen.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.animations.transitions.FadeTransition
import com.dravirix.moa.walletui.ui.screens.login.LoginNavArgs
import com.dravirix.moa.walletui.ui.screens.login.LoginScreen
import com.ramcosta.composedestinations.navargs.primitives.booleanNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

/**
 * The login screen; its one argument is a query parameter with a default, so the bare base route
 * opens it too.
 */
public object RootLoginScreenDestination : BaseRoute(), TypedDestinationSpec<LoginNavArgs> {
  override val baseRoute: String = "root/login_screen"

  override val route: String = "$baseRoute?setAppStartupToFinishOnCancel={setAppStartupToFinishOnCancel}"

  override val style: DestinationStyle = FadeTransition

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("setAppStartupToFinishOnCancel") {
        type = booleanNavType
        // Because of this default, navigating to the plain base route yields the flag false.
        defaultValue = false
      }
    )

  /**
   * Delegates to the Boolean overload so both entry points produce the same string.
   */
  override fun invoke(navArgs: LoginNavArgs): Direction = invoke(navArgs.setAppStartupToFinishOnCancel)

  /**
   * The flag is always written, even when false: invoke() gives
   * root/login_screen?setAppStartupToFinishOnCancel=false.
   */
  public operator fun invoke(setAppStartupToFinishOnCancel: Boolean = false): Direction =
    Direction("$baseRoute?setAppStartupToFinishOnCancel=" + booleanNavType.serializeValue(setAppStartupToFinishOnCancel))

  @Composable
  override fun DestinationScope<LoginNavArgs>.Content() {
    LoginScreen(navigator = destinationsNavigator, navArgs = navArgs)
  }

  /**
   * Unlike the forward destination, a missing flag is not replaced by false here but throws
   * RuntimeException, so a Bundle without the key fails rather than falling back.
   */
  override fun argsFrom(bundle: Bundle?): LoginNavArgs = LoginNavArgs(
    setAppStartupToFinishOnCancel = booleanNavType.safeGet(bundle, "setAppStartupToFinishOnCancel")
      ?: throw RuntimeException("'setAppStartupToFinishOnCancel' argument is not mandatory and not nullable but was not present!")
  )

  override fun argsFrom(savedStateHandle: SavedStateHandle): LoginNavArgs = LoginNavArgs(
    setAppStartupToFinishOnCancel = booleanNavType.get(savedStateHandle, "setAppStartupToFinishOnCancel")
      ?: throw RuntimeException("'setAppStartupToFinishOnCancel' argument is not mandatory and not nullable but was not present!")
  )

  override fun toString(): String = "RootLoginScreenDestination"
}

/*
 * Defines the tracking consent destination, whose one required Boolean, isFromSplashScreen, is
 * sent as a path segment of the route. invoke turns the flag, or a TrackingConsentScreenNavArgs,
 * into a Direction. arguments tells the navigation graph how to parse that segment. The two
 * argsFrom methods rebuild the args from a Bundle or a SavedStateHandle.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.styles.EdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.screens.startup.trackingconsent.TrackingConsentScreen
import com.dravirix.moa.walletui.ui.screens.startup.trackingconsent.TrackingConsentScreenNavArgs
import com.ramcosta.composedestinations.navargs.primitives.booleanNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

public object RootTrackingConsentScreenDestination : BaseRoute(),
    TypedDestinationSpec<TrackingConsentScreenNavArgs> {
  public override val baseRoute: String = "root/tracking_consent_screen"

  /**
   * The {isFromSplashScreen} placeholder, the navArgument name and the keys read in both argsFrom
   * methods must be the same string, or the value is not found and argsFrom throws.
   */
  public override val route: String = "root/tracking_consent_screen/{isFromSplashScreen}"

  public override val style: DestinationStyle = EdgeToEdgeDialogStyle

  public override operator fun invoke(navArgs: TrackingConsentScreenNavArgs): Direction =
      invoke(navArgs.isFromSplashScreen)

  /**
   * Writes the flag as one path segment: invoke(true) gives baseRoute + "/" +
   * booleanNavType.serializeValue(true), which fills the single placeholder in route.
   */
  public operator fun invoke(isFromSplashScreen: Boolean): Direction =
      Direction(baseRoute + "/" + booleanNavType.serializeValue(isFromSplashScreen))

  public override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("isFromSplashScreen") {
          type = booleanNavType
      },
  )

  @Composable
  public override fun DestinationScope<TrackingConsentScreenNavArgs>.Content() {
    TrackingConsentScreen(
        navigator = destinationsNavigator,
    )
  }

  /**
   * A null from safeGet means the flag is absent, and the elvis throws instead of picking a
   * default because the argument is declared with neither nullable nor a default value.
   */
  public override fun argsFrom(bundle: Bundle?): TrackingConsentScreenNavArgs {
    val isFromSplashScreen =
        booleanNavType.safeGet(bundle, "isFromSplashScreen") ?:
        throw RuntimeException("'isFromSplashScreen' argument is mandatory, but was not present!")
    return TrackingConsentScreenNavArgs(
        isFromSplashScreen = isFromSplashScreen,
    )
  }

  /**
   * Reads the same key as the Bundle overload and throws the same message, so a change to one must
   * be made in the other.
   */
  public override fun argsFrom(savedStateHandle: SavedStateHandle): TrackingConsentScreenNavArgs {
    val isFromSplashScreen =
        booleanNavType.get(savedStateHandle, "isFromSplashScreen") ?:
        throw RuntimeException("'isFromSplashScreen' argument is mandatory, but was not present!")
    return TrackingConsentScreenNavArgs(
        isFromSplashScreen = isFromSplashScreen,
    )
  }

  override fun toString(): String = "RootTrackingConsentScreenDestination"
}

/*
 * Defines the venue info destination, which carries four values: venueId and destination as
 * required path segments, and imageUrl and text as optional query parameters. invoke builds a
 * Direction from either the separate values or a VenueInfoNavArgs. arguments declares the matching
 * types and nullability for the navigation graph. The two argsFrom overloads read the same four
 * keys back from a Bundle or a SavedStateHandle and throw only when a required one is missing.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.screens.eventdetail.venueinfo.VenueDestination
import com.dravirix.moa.walletui.ui.screens.eventdetail.venueinfo.VenueInfoNavArgs
import com.dravirix.moa.walletui.ui.screens.eventdetail.venueinfo.VenueInfoScreen
import com.ramcosta.composedestinations.generated.navtype.venueDestinationEnumNavType
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

public object RootVenueInfoScreenDestination : BaseRoute(),
    TypedDestinationSpec<VenueInfoNavArgs> {
  public override val baseRoute: String = "root/venue_info_screen"

  /**
   * Required values sit in the path and the nullable ones come after "?". Every {name} here must
   * equal a navArgument name and an argsFrom key, or lookups come back empty.
   */
  public override val route: String = "root/venue_info_screen/{venueId}/{destination}?" +
      "imageUrl={imageUrl}&text={text}"

  /**
   * Named arguments let this call list destination last while the overload below still places each
   * value correctly.
   */
  public override operator fun invoke(navArgs: VenueInfoNavArgs): Direction = invoke(
      venueId = navArgs.venueId,
      imageUrl = navArgs.imageUrl,
      text = navArgs.text,
      destination = navArgs.destination)

  /**
   * Builds the route in route order, not parameter order. For example, venueId "v1" with
   * destination D gives baseRoute/<serialized v1>/<serialized D>?imageUrl=<…>&text=<…>. Both query
   * pairs are written even when imageUrl or text is null, and a null is handed to
   * stringNavType.serializeValue as is.
   */
  public operator fun invoke(
    venueId: String,
    imageUrl: String?,
    text: String?,
    destination: VenueDestination,
  ): Direction =
      Direction(baseRoute + "/" + stringNavType.serializeValue("venueId", venueId) +
      "/" + venueDestinationEnumNavType.serializeValue(destination) + "?" +
      "imageUrl=" + stringNavType.serializeValue("imageUrl", imageUrl) + "&" +
      "text=" + stringNavType.serializeValue("text", text))

  public override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("venueId") {
          type = stringNavType
      },
      navArgument("imageUrl") {
          type = stringNavType
          // Matches the String? type that imageUrl has in invoke and in VenueInfoNavArgs.
          nullable = true
      },
      navArgument("text") {
          type = stringNavType
          nullable = true
      },
      navArgument("destination") {
          // Uses the same venueDestinationEnumNavType that invoke uses to write the segment, so
          // the writer and the reader stay paired.
          type = venueDestinationEnumNavType
      },
  )

  @Composable
  public override fun DestinationScope<VenueInfoNavArgs>.Content() {
    VenueInfoScreen(
        navigator = destinationsNavigator,
    )
  }

  /**
   * When imageUrl or text is absent, it is passed through as null; only a missing venueId or
   * destination throws.
   */
  public override fun argsFrom(bundle: Bundle?): VenueInfoNavArgs {
    val venueId =
        stringNavType.safeGet(bundle, "venueId") ?:
        throw RuntimeException("'venueId' argument is mandatory, but was not present!")
    val imageUrl =
        stringNavType.safeGet(bundle, "imageUrl")
    val text =
        stringNavType.safeGet(bundle, "text")
    val destination =
        venueDestinationEnumNavType.safeGet(bundle, "destination") ?:
        throw RuntimeException("'destination' argument is mandatory, but was not present!")
    return VenueInfoNavArgs(
        venueId = venueId,
        imageUrl = imageUrl,
        text = text,
        destination = destination,
    )
  }

  /**
   * Uses the same keys and null rules as the Bundle overload, so edits must be made in both.
   */
  public override fun argsFrom(savedStateHandle: SavedStateHandle): VenueInfoNavArgs {
    val venueId =
        stringNavType.get(savedStateHandle, "venueId") ?:
        throw RuntimeException("'venueId' argument is mandatory, but was not present!")
    val imageUrl =
        stringNavType.get(savedStateHandle, "imageUrl")
    val text =
        stringNavType.get(savedStateHandle, "text")
    val destination =
        venueDestinationEnumNavType.get(savedStateHandle, "destination") ?:
        throw RuntimeException("'destination' argument is mandatory, but was not present!")
    return VenueInfoNavArgs(
        venueId = venueId,
        imageUrl = imageUrl,
        text = text,
        destination = destination,
    )
  }

  override fun toString(): String = "RootVenueInfoScreenDestination"
}

/*
 * Describes the ticket receive destination shown with DefaultDialogStyle, carrying one
 * TicketRedeemItem as a single path segment. invoke encodes the item through
 * ticketRedeemItemNavType, and the navigation host matches the result against route. argsFrom
 * decodes it with the same nav type from a Bundle or SavedStateHandle before Content shows
 * TicketReceiveScreen.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.styles.DefaultDialogStyle
import com.dravirix.moa.walletui.ui.screens.ticketreceive.TicketReceiveNavArgs
import com.dravirix.moa.walletui.ui.screens.ticketreceive.models.TicketRedeemItem
import com.dravirix.moa.walletui.ui.screens.ticketreceive.states.TicketReceiveScreen
import com.ramcosta.composedestinations.generated.navtype.ticketRedeemItemNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

/**
 * Receiving a forwarded ticket from its claim link, from the root graph. The view model reads the
 * pass from the entry's arguments.
 */
public object RootTicketReceiveScreenDestination : BaseRoute(), TypedDestinationSpec<TicketReceiveNavArgs> {
  override val baseRoute: String = "root/ticket_receive_screen"

  override val route: String = "$baseRoute/{redeemItem}"

  /**
   * Apart from the base route, the style is the one difference from the edge-to-edge receive
   * destination; both render the same screen with the same arguments.
   */
  override val style: DestinationStyle = DefaultDialogStyle

  override val arguments: List<NamedNavArgument> get() = listOf(
    navArgument("redeemItem") {
      type = ticketRedeemItemNavType
    }
  )

  /**
   * The whole item becomes one path segment, so its encoded form depends entirely on
   * ticketRedeemItemNavType producing a string that fits in a path.
   */
  public operator fun invoke(redeemItem: TicketRedeemItem): Direction =
      Direction(baseRoute +
      "/${ticketRedeemItemNavType.serializeValue(redeemItem)}")

  override operator fun invoke(navArgs: TicketReceiveNavArgs): Direction = this(
      redeemItem = navArgs.redeemItem)

  @Composable
  override fun DestinationScope<TicketReceiveNavArgs>.Content() {
    TicketReceiveScreen(navigator = destinationsNavigator, navArgs = navArgs)
  }

  override fun argsFrom(bundle: Bundle?): TicketReceiveNavArgs = TicketReceiveNavArgs(
      redeemItem = ticketRedeemItemNavType.safeGet(bundle, "redeemItem") ?:
          throw RuntimeException("'redeemItem' argument is mandatory, but was not present!"))

  /**
   * A missing item throws RuntimeException, so this screen cannot be restored without one.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): TicketReceiveNavArgs = TicketReceiveNavArgs(
      redeemItem = ticketRedeemItemNavType.get(savedStateHandle, "redeemItem") ?:
          throw RuntimeException("'redeemItem' argument is mandatory, but was not present!"))

  public override fun toString(): String = "RootTicketReceiveScreenDestination"
}

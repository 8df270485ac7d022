/*
 * Describes the error dialog destination, whose single argument is a `WalletTranslatable`. That
 * value is written into one path segment by the custom `walletTranslatableNavType` and read back
 * by the same type. Both builders end in the single-value `invoke`. Both readers throw when the
 * value cannot be read.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.i18n.WalletTranslatable
import com.dravirix.moa.walletui.ui.navigation.styles.DefaultDialogStyle
import com.dravirix.moa.walletui.ui.screens.dialog.error.ErrorDialogNavArgs
import com.dravirix.moa.walletui.ui.screens.dialog.error.ErrorDialogScreen
import com.ramcosta.composedestinations.generated.navtype.walletTranslatableNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

/**
 * The error dialog; its one argument, the error's text, is mandatory.
 */
public object DetailPaneErrorDialogScreenDestination : BaseRoute(), TypedDestinationSpec<ErrorDialogNavArgs> {
  override val baseRoute: String = "detail_pane/error_dialog_screen"

  /**
   * The route has one placeholder, so the whole encoded value fills that one segment.
   */
  override val route: String = "$baseRoute/{errorWalletTranslatable}"

  /**
   * Uses the plain dialog style, unlike the edge-to-edge ticket action destinations.
   */
  override val style: DestinationStyle = DefaultDialogStyle

  /**
   * The custom nav type owns encoding and decoding. The argument is neither nullable nor
   * defaulted, so a route without it does not match.
   */
  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("errorWalletTranslatable") {
        type = walletTranslatableNavType
      }
    )

  /**
   * Unwraps the args object and delegates to the single-value builder below.
   */
  override fun invoke(navArgs: ErrorDialogNavArgs): Direction = invoke(navArgs.errorWalletTranslatable)

  /**
   * Unlike the string builders, `serializeValue` here takes only the value, with no argument name.
   * The result is appended right after "detail_pane/error_dialog_screen/".
   */
  public operator fun invoke(errorWalletTranslatable: WalletTranslatable): Direction =
    Direction("$baseRoute/" + walletTranslatableNavType.serializeValue(errorWalletTranslatable))

  @Composable
  override fun DestinationScope<ErrorDialogNavArgs>.Content() {
    // The screen receives both the navigator and the decoded `navArgs`.
    ErrorDialogScreen(navigator = destinationsNavigator, navArgs = navArgs)
  }

  /**
   * A missing or unreadable value throws a `RuntimeException`; there is no fallback text.
   */
  override fun argsFrom(bundle: Bundle?): ErrorDialogNavArgs = ErrorDialogNavArgs(
    errorWalletTranslatable = walletTranslatableNavType.safeGet(bundle, "errorWalletTranslatable")
      ?: throw RuntimeException("'errorWalletTranslatable' argument is mandatory, but was not present!")
  )

  /**
   * Same decoding and failure as the `Bundle` reader, read from the `SavedStateHandle`.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): ErrorDialogNavArgs = ErrorDialogNavArgs(
    errorWalletTranslatable = walletTranslatableNavType.get(savedStateHandle, "errorWalletTranslatable")
      ?: throw RuntimeException("'errorWalletTranslatable' argument is mandatory, but was not present!")
  )

  override fun toString(): String = "DetailPaneErrorDialogScreenDestination"
}

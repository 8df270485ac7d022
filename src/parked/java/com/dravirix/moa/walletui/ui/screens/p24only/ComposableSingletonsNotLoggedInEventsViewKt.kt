/*
 * Keeps eight reusable composable lambdas in four pairs, and each pair shows NotLoggedInEventsView
 * in one state. In every pair, the first lambda draws the view full width, padded by the default
 * size from LocalAppSizes, with a login handler that does nothing. The second lambda of the pair
 * passes the first to a material Surface as its content. The pairs differ only in the
 * loggedInButUnverified and reloadEnabled flags.
 */
package com.dravirix.moa.walletui.ui.screens.p24only

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$NotLoggedInEventsViewKt` {
  /**
   * Both flags are false here, and the pair that follows repeats exactly these arguments, so both
   * pairs draw the same state.
   */
  val `lambda$1475907421`: @Composable () -> Unit =
      composableLambdaInstance(1475907421, false, @Composable {
          NotLoggedInEventsView(
              onLogin = {
              },
              loggedInButUnverified = false,
              reloadEnabled = false,
              modifier = Modifier
                  .fillMaxWidth()
                  .padding(LocalAppSizes.current.default)
          )
      }) as @Composable () -> Unit

  /**
   * This uses the material Surface rather than the material3 one. It reaches the lambda above
   * through the object, which works only because that field is initialized earlier.
   */
  val `lambda$-1027898343`: @Composable () -> Unit =
      composableLambdaInstance(-1027898343, false, @Composable {
          Surface(content = `ComposableSingletons$NotLoggedInEventsViewKt`.`lambda$1475907421`)
      }) as @Composable () -> Unit

  /**
   * Same arguments as the first inner lambda: a second, identical rendering of the
   * unverified-false, reload-disabled state.
   */
  val `lambda$-255174659`: @Composable () -> Unit =
      composableLambdaInstance(-255174659, false, @Composable {
          NotLoggedInEventsView(
              onLogin = {
              },
              loggedInButUnverified = false,
              reloadEnabled = false,
              modifier = Modifier
                  .fillMaxWidth()
                  .padding(LocalAppSizes.current.default)
          )
      }) as @Composable () -> Unit

  val `lambda$-1555263815`: @Composable () -> Unit =
      composableLambdaInstance(-1555263815, false, @Composable {
          Surface(content = `ComposableSingletons$NotLoggedInEventsViewKt`.`lambda$-255174659`)
      }) as @Composable () -> Unit

  /**
   * Sets only loggedInButUnverified, leaving reload disabled.
   */
  val `lambda$-831627926`: @Composable () -> Unit =
      composableLambdaInstance(-831627926, false, @Composable {
          NotLoggedInEventsView(
              onLogin = {
              },
              loggedInButUnverified = true,
              reloadEnabled = false,
              modifier = Modifier
                  .fillMaxWidth()
                  .padding(LocalAppSizes.current.default)
          )
      }) as @Composable () -> Unit

  val `lambda$-1807281370`: @Composable () -> Unit =
      composableLambdaInstance(-1807281370, false, @Composable {
          Surface(content = `ComposableSingletons$NotLoggedInEventsViewKt`.`lambda$-831627926`)
      }) as @Composable () -> Unit

  /**
   * Both flags are true, and this is the only pair where reloadEnabled is set.
   */
  val `lambda$-6394842`: @Composable () -> Unit =
      composableLambdaInstance(-6394842, false, @Composable {
          NotLoggedInEventsView(
              onLogin = {
              },
              loggedInButUnverified = true,
              reloadEnabled = true,
              modifier = Modifier
                  .fillMaxWidth()
                  .padding(LocalAppSizes.current.default)
          )
      }) as @Composable () -> Unit

  /**
   * Wraps the last inner lambda, which must stay declared above this field so that it is already
   * set.
   */
  val `lambda$-1306483998`: @Composable () -> Unit =
      composableLambdaInstance(-1306483998, false, @Composable {
          Surface(content = `ComposableSingletons$NotLoggedInEventsViewKt`.`lambda$-6394842`)
      }) as @Composable () -> Unit
}

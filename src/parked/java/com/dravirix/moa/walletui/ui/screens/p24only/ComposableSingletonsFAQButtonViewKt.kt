/*
 * Keeps two reusable composable lambdas that together show FAQButtonView on a surface. The first
 * draws the button full width, padded by the default size from LocalAppSizes, with a click handler
 * that does nothing. The second passes that first lambda to a material3 Surface as its content.
 */
package com.dravirix.moa.walletui.ui.screens.p24only

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$FAQButtonViewKt` {
  val `lambda$1634504259`: @Composable () -> Unit =
      composableLambdaInstance(1634504259, false, @Composable {
          FAQButtonView(
              onClick = {
              },
              modifier = Modifier
                  .fillMaxWidth()
                  .padding(LocalAppSizes.current.default)
          )
      }) as @Composable () -> Unit

  /**
   * Reads the button lambda through the object, so that field must stay declared above this one to
   * be set first.
   */
  val `lambda$813889512`: @Composable () -> Unit =
      composableLambdaInstance(813889512, false, @Composable {
          Surface(content = `ComposableSingletons$FAQButtonViewKt`.`lambda$1634504259`)
      }) as @Composable () -> Unit
}

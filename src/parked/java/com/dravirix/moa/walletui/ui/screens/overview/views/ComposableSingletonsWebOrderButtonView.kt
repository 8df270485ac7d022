package com.dravirix.moa.walletui.ui.screens.overview.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Shared composable lambdas showing the web order button with a no-op click.
 */
internal object `ComposableSingletons$WebOrderButtonViewKt` {
  /**
   * Both lambdas render the same button; the click handler is wrapped in remember so the same
   * no-op instance is passed on every recomposition and the button does not see a changed onClick.
   */
  internal val `lambda$-786253317`: @Composable () -> Unit = {
    WebOrderButtonView(
        onClick = remember {
          {
          }
        }
    )
  }

  /**
   * Identical to the lambda above, kept as a separate instance so each caller holds its own
   * singleton.
   */
  internal val `lambda$1906136648`: @Composable () -> Unit = {
    WebOrderButtonView(
        onClick = remember {
          {
          }
        }
    )
  }
}

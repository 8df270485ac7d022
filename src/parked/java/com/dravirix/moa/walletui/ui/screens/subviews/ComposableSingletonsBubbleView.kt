/*
 * Holds two composable lambdas that each render BubbleView with constant text, differing only in
 * the InfoHighlightEnum value passed.
 */
package com.dravirix.moa.walletui.ui.screens.subviews

import androidx.compose.runtime.Composable
import com.dravirix.moa.wallet.api.ticket.models.InfoHighlightEnum

internal object `ComposableSingletons$BubbleViewKt` {
  internal val `lambda$1528464028`: @Composable () -> Unit = {
    BubbleView(
      text = "Bubble Text und so weiter",
      highlight = InfoHighlightEnum.PINK
    )
  }

  /**
   * Same call shape as the PINK lambda, here pairing an offline message with YELLOW.
   */
  internal val `lambda$2072489278`: @Composable () -> Unit = {
    BubbleView(
      text = "You are offline - Please check",
      highlight = InfoHighlightEnum.YELLOW
    )
  }
}

/*
 * Holds two identical pairs of composable lambdas: each pair renders RoundArrowView with no
 * arguments, once bare and once as the content of a material3 Surface.
 */
package com.dravirix.moa.walletui.ui.screens.subviews

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$RoundArrowViewKt` {
  internal val `lambda$838580270`: @Composable () -> Unit = {
    RoundArrowView()
  }

  internal val `lambda$750038227`: @Composable () -> Unit = {
    Surface(content = `ComposableSingletons$RoundArrowViewKt`.`lambda$838580270`)
  }

  /**
   * Makes the same no-argument call as the first lambda and is used only by the Surface lambda
   * below.
   */
  internal val `lambda$1172178755`: @Composable () -> Unit = {
    RoundArrowView()
  }

  internal val `lambda$1192099710`: @Composable () -> Unit = {
    Surface(content = `ComposableSingletons$RoundArrowViewKt`.`lambda$1172178755`)
  }
}

/*
 * Holds one composable lambda that draws NoEventSelectedScreen with no arguments.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$NoEventSelectedScreenKt` {
  internal val `lambda$398695516`: @Composable () -> Unit = {
    NoEventSelectedScreen()
  }
}

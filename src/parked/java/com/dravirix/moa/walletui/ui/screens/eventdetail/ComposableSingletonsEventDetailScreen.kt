/*
 * Keeps the event detail screen's fixed composable lambdas as properties of one object, so each is
 * created once and reused on every recomposition. Some draw screen pieces: the back arrow and
 * shimmer placeholders for the header and each ticket row, all styled from the app's theme locals.
 * The last two chain together: one shows EventLoadingContent with literal arguments, and the other
 * places that lambda inside a Surface.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.ui.common.DottedLineDivider
import com.dravirix.moa.walletui.ui.common.dividers.VerticalSpacer
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.WalletColors
import com.valentinilk.shimmer.shimmer

internal object `ComposableSingletons$EventDetailScreenKt` {
  /**
   * Emits nothing, for a composable slot that must be given content but should show none.
   */
  internal val `lambda$-1595655462`: @Composable () -> Unit = {}

  /**
   * The content description is null, so the icon itself gives accessibility services no label.
   */
  internal val `lambda$1800971860`: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, null,
        tint = LocalAppColorScheme.current.foreground)
  }

  // Shimmer placeholder for the event header while loading
  internal val `lambda$1296170495`: @Composable LazyItemScope.() -> Unit = {
    Column(Modifier.shimmer().fillMaxWidth().padding(LocalAppSizes.current.default)) {
      // Three bars of 20dp, 10dp and 10dp height stand in for the header's text lines, with 10dp
      // gaps between them.
      VerticalSpacer(height = LocalAppSizes.current.big)
      TextShimmerShape(height = 20.dp, 1.0f)
      VerticalSpacer(height = 10.dp)
      TextShimmerShape(height = 10.dp, 1.0f)
      VerticalSpacer(height = 10.dp)
      TextShimmerShape(height = 10.dp, 0.4f)
    }
  }

  // Shimmer placeholder for a single ticket row while loading
  internal val `lambda$962796205`: @Composable LazyItemScope.(Int) -> Unit = {
    Row(
      Modifier
        .padding(LocalAppSizes.current.default)
        .shimmer()
        .background(WalletColors.FrenchGrey, LocalAppShapes.current.medium)
        .clip(LocalAppShapes.current.medium)
        .fillMaxWidth()
        .height(100.dp)
    ) {
      // A 100dp square comes first, then a dotted divider stretched to the row's full 100dp
      // height.
      Box(Modifier.size(100.dp))
      DottedLineDivider(Modifier.fillMaxHeight())
    }
  }

  /**
   * Leaves 60dp of empty space at the end of the list.
   */
  internal val `lambda$1913010290`: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(60.dp))
  }

  /**
   * Calls EventLoadingContent with a literal hint string and a back action that does nothing.
   */
  internal val `lambda$-1918571290`: @Composable () -> Unit = {
    EventLoadingContent(
      Modifier.background(LocalAppColorScheme.current.background).fillMaxSize(),
      backButtonHint = "backButtonHint",
      onNavigateBack = {}
    )
  }

  /**
   * Object properties initialize in declaration order, so the lambda above is already set when
   * this one reads it.
   */
  internal val `lambda$-1898650335`: @Composable () -> Unit = {
    Surface(content = `lambda$-1918571290`)
  }
}

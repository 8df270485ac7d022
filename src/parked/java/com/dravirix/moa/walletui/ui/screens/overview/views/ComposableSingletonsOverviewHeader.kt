package com.dravirix.moa.walletui.ui.screens.overview.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle

/**
 * Shared composable lambdas used by the overview header: the close icon and sample headers.
 */
internal object `ComposableSingletons$OverviewHeaderKt` {
  /**
   * Overview header, not highlighted, with a no-op click.
   */
  internal val `lambda$1028962195`: @Composable () -> Unit = {
    DravirixOverviewHeaderView(
        modifier = Modifier
            .height(120.dp)
            .fillMaxWidth(),
        customerName = "Test Customer Name",
        isHighlighted = false,
        onClick = remember {
          {
          }
        }
    )
  }

  /**
   * Overview header, highlighted, with a no-op click.
   */
  internal val `lambda$-1516144291`: @Composable () -> Unit = {
    DravirixOverviewHeaderView(
        modifier = Modifier
            .height(120.dp)
            .fillMaxWidth(),
        customerName = "Test Customer Name",
        isHighlighted = true,
        onClick = remember {
          {
          }
        }
    )
  }

  /**
   * Close icon; the MOA variant uses the theme's action colour, otherwise the current content colour.
   */
  internal val `lambda$851495735`: @Composable () -> Unit = {
    Icon(
        painter = rememberIconResourceMapper().painterResourceFromEnum(IconResourceEnum.CLOSE),
        contentDescription = null,
        tint = when {
          // The MOA check is evaluated at composition time, so switching the toggle changes the
          // tint on the next recomposition. Non-MOA builds multiply in LocalContentAlpha so the
          // icon dims the same way as surrounding Material content; dropping the copy would draw
          // it at full opacity.
          LocalAppUIFeatureToggle.current.isMOA() -> LocalAppColorScheme.current.actionForeground
          else -> LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
        }
    )
  }
}

package com.dravirix.moa.walletui.ui.screens.overview.menu.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.models.LoginState
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.WalletColors

/**
 * Shared composable lambdas used by the debug dialog: the button labels and a sample dialog.
 */
internal object `ComposableSingletons$DebugDialogKt` {
  /**
   * Content of the "Refresh" button.
   */
  internal val `lambda$-1900541780`: @Composable RowScope.() -> Unit = {
    WalletText(
        text = "Refresh",
        color = WalletColors.black,
        style = LocalAppTypography.current.bodyMedium
    )
  }

  /**
   * Content of the "Delete Events" button.
   */
  internal val `lambda$216899861`: @Composable RowScope.() -> Unit = {
    WalletText(
        text = "Delete Events",
        style = LocalAppTypography.current.bodyMedium.copy(
            color = LocalAppColorScheme.current.foreground
        )
    )
  }

  /**
   * Debug dialog with no-op callbacks and a logged-in state.
   */
  internal val `lambda$793947736`: @Composable () -> Unit = {
    DebugDialog(
        onRefresh = remember {
          {
          }
        },
        onSystemMessageTest = remember {
          {
          }
        },
        onDeleteEvents = remember {
          {
          }
        },
        loginState = LoginState(
            userLoggedIn = true,
            loginDataDownloadSuccess = false
        ),
        null
    )
  }
}

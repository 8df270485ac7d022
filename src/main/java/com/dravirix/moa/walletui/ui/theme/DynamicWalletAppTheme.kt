/*
 * Picks the theme at composition: content is wrapped in DravirixWalletAppTheme when isMOA is true
 * and in P24WalletAppTheme otherwise, with isMOA read by default from the remembered environment
 * provider.
 */
package com.dravirix.moa.walletui.ui.theme

import androidx.compose.runtime.Composable
import com.dravirix.moa.walletui.ui.common.environment.rememberEnvironmentProvider
import de.dravirix.app.wallet.theme.DravirixWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.p24.P24WalletAppTheme

@Composable
fun DynamicWalletAppTheme(
    isMOA: Boolean = rememberEnvironmentProvider().isMOA,
    content: @Composable () -> Unit,
) {
    if (isMOA) {
        DravirixWalletAppTheme(
            content = content,
        )
    } else {
        P24WalletAppTheme(
            content = content,
        )
    }
}

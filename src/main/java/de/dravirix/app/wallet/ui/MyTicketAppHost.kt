package de.dravirix.app.wallet.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.addon.AddonSDK
import com.dravirix.moa.walletui.ui.navigation.NavigationSetup
import com.dravirix.moa.walletui.ui.navigation.WalletNavControllers
import com.dravirix.moa.walletui.ui.screens.subviews.NoInternetBubbleView

/**
 * The wallet in the app's hosts: its navigation (the overview, the event detail and their dialogs),
 * under a notice while the device is offline. The screens it shows are reported to the tracking;
 * [navigationHandling] gets the navigation's controllers.
 */
@Composable
fun MyTicketAppHost(
    modifier: Modifier = Modifier,
    hasInternetConnection: Boolean,
    navigationHandling: @Composable (WalletNavControllers) -> Unit,
) {
    Column(modifier = modifier) {
        // The offline notice sits above the navigation, not in place of it, so the wallet screens
        // stay in the column while offline.
        if (!hasInternetConnection) {
            NoInternetBubbleView()
        }
        // Each visited screen is reported to the add-on tracking service by its screenName.
        NavigationSetup(
            onScreenVisit = { AddonSDK.trackingService().logScreen(it.screenName) },
            navigationHandling = navigationHandling,
        )
    }
}

package de.dravirix.app.wallet.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import com.dravirix.moa.walletui.ui.theme.UIFeatureToggle
import com.dravirix.moa.walletui.ui.theme.WalletAppTheme

/** The mode a colour resource is resolved in, whatever mode the device is in. */
enum class UIMode { LIGHT, NIGHT }

/**
 * The app's wallet theme: the MOA flavour with the app's colours, dark or light as the system is.
 */
@Composable
fun DravirixWalletAppTheme(content: @Composable () -> Unit) {
    // The scheme follows the system dark setting and is re-read when that changes. The MOA flag is
    // always on for this app, whatever the colours.
    WalletAppTheme(
        colorScheme = if (isSystemInDarkTheme()) dravirixWalletColorsDark else dravirixWalletColorsLight,
        featureToggle = UIFeatureToggle(isMOA = true),
        content = content,
    )
}

/*
 * Holds shared composable lambdas for the tracking consent screen: one draws the privacy button
 * label, and two pairs show the screen content inside a Surface. In each pair, the outer lambda
 * passes the inner content lambda to Surface.
 */
package com.dravirix.moa.walletui.ui.screens.startup.trackingconsent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppTypography

// Shared composable lambdas: the privacy button label and the preview contents.
@Suppress("ktlint", "ktlint")
internal object `ComposableSingletons$TrackingConsentScreenKt` {
    /**
     * The RowScope receiver lets this lambda fill a row content slot. Style and color come from
     * the composition locals when it composes.
     */
    internal val `lambda$_1400772144`: @Composable RowScope.() -> Unit = {
        WalletText(
            text = rememberLocalizedTextRes(WalletTextRes.tracking_consent_button_privacy),
            style = localAppTypography.current.button,
            color = localAppColorScheme.current.primary,
        )
    }

    /**
     * The inner lambda is read only when this body runs, so it may be declared after this one.
     */
    internal val `lambda$_681922106`: @Composable () -> Unit =
        {
            Surface(content = `lambda$1209801761`)
        }

    /**
     * Fixed state with providers off and necessary on. All callbacks do nothing.
     */
    internal val `lambda$1209801761`: @Composable () -> Unit =
        {
            TrackingConsentScreenContent(
                providersEnabled = false,
                necessaryEnabled = true,
                onProvidersEnabledChange = {},
                onAcceptAll = {},
                onAcceptNecessary = {},
                onLearnMore = {},
                isLoading = false,
            )
        }

    internal val `lambda$523077268`: @Composable () -> Unit =
        {
            Surface(content = `lambda$573328239`)
        }

    /**
     * Same as the other content lambda except providersEnabled is true.
     */
    internal val `lambda$573328239`: @Composable () -> Unit =
        {
            TrackingConsentScreenContent(
                providersEnabled = true,
                necessaryEnabled = true,
                onProvidersEnabledChange = {},
                onAcceptAll = {},
                onAcceptNecessary = {},
                onLearnMore = {},
                isLoading = false,
            )
        }
}

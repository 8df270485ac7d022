/*
 * Holds fixed composable lambdas that draw WalletPrimaryButton with the label "Buy souvenir
 * ticket" and a no-op click handler. The lambdas come in pairs: an inner one builds the button
 * with full width and theme padding, and an outer one passes that inner lambda as the content of a
 * Material Surface. Across the pairs only the withIcon and loading arguments change. Keeping them
 * as vals of one object means each lambda is created once and then reused.
 */
package com.dravirix.moa.walletui.ui.common.buttons.primary

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

@Suppress("ktlint:standard:backing-property-naming", "ktlint:standard:function-naming")
internal object `ComposableSingletons$WalletPrimaryButtonKt` {
    /**
     * This variant passes neither withIcon nor loading, so both keep the defaults
     * WalletPrimaryButton declares. LocalAppSizes.current is read inside the composable lambda, so
     * the padding follows whichever sizes are provided where it is composed.
     */
    internal val `lambda$-879587089`: @Composable () -> Unit =
        {
            WalletPrimaryButton(
                text = "Buy souvenir ticket",
                onButtonClicked = { },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(LocalAppSizes.current.default),
                iconResourceEnum = IconResourceEnum.EVENT_SHARE,
            )
        }

    /**
     * The inner lambda is passed by reference as the Surface's content, so the button is drawn on
     * the Surface's background.
     */
    internal val `lambda$-1855240533`: @Composable () -> Unit =
        {
            Surface(
                content = `lambda$-879587089`,
            )
        }

    /**
     * Turns the icon off with withIcon = false but still passes EVENT_SHARE, so the icon argument
     * is set even when it is not shown.
     */
    internal val `lambda$1012847348`: @Composable () -> Unit =
        {
            WalletPrimaryButton(
                text = "Buy souvenir ticket",
                onButtonClicked = { },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(LocalAppSizes.current.default),
                withIcon = false,
                iconResourceEnum = IconResourceEnum.EVENT_SHARE,
            )
        }

    internal val `lambda$832361656`: @Composable () -> Unit =
        {
            Surface(
                content = `lambda$1012847348`,
            )
        }

    internal val `lambda$414308983`: @Composable () -> Unit =
        {
            WalletPrimaryButton(
                text = "Buy souvenir ticket",
                onButtonClicked = { },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(LocalAppSizes.current.default),
                iconResourceEnum = IconResourceEnum.EVENT_SHARE,
            )
        }

    internal val `lambda$233823291`: @Composable () -> Unit =
        {
            Surface(
                content = `lambda$414308983`,
            )
        }

    internal val `lambda$347632391`: @Composable () -> Unit =
        {
            WalletPrimaryButton(
                text = "Buy souvenir ticket",
                onButtonClicked = { },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(LocalAppSizes.current.default),
                withIcon = false,
                iconResourceEnum = IconResourceEnum.EVENT_SHARE,
            )
        }

    internal val `lambda$167146699`: @Composable () -> Unit =
        {
            Surface(
                content = `lambda$347632391`,
            )
        }

    /**
     * Sets loading = true with the icon off. How a loading button looks is decided inside
     * WalletPrimaryButton.
     */
    internal val `lambda$-2091760415`: @Composable () -> Unit =
        {
            WalletPrimaryButton(
                text = "Buy souvenir ticket",
                onButtonClicked = { },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(LocalAppSizes.current.default),
                withIcon = false,
                iconResourceEnum = IconResourceEnum.EVENT_SHARE,
                loading = true,
            )
        }

    /**
     * Wraps the loading variant in a Surface, the same way the other outer lambdas wrap their
     * buttons.
     */
    internal val `lambda$1227553437`: @Composable () -> Unit =
        {
            Surface(
                content = `lambda$-2091760415`,
            )
        }
}

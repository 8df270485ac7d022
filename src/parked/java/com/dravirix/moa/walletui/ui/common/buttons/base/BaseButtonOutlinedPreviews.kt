/*
 * Holds preview composables that show BaseButtonOutlined in four setups, each with a no-op click
 * handler. Colors and paddings come from the LocalAppColorScheme and LocalAppSizes composition
 * locals, read inside each lambda body, so they take the values of whichever theme is active when
 * the lambda is composed. Each button lambda is paired with a Surface lambda. That Surface uses
 * the primary color as its background and the button lambda as its content.
 */
package com.dravirix.moa.walletui.ui.common.buttons.base

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

/**
 * Turns off the LongMethod static-analysis rule for the whole object, since every preview lambda
 * spells out all its parameters.
 */
@Suppress("LongMethod")
object BaseButtonOutlinedPreviews {

    /**
     * This is the only outlined preview without an icon. It uses the small size for padding on
     * every side.
     */
    internal val primaryButton: @Composable () -> Unit = {
        BaseButtonOutlined(
            onClick = {},
            title = "P24 Button",
            textColor = LocalAppColorScheme.current.typo,
            disabledTextColor = LocalAppColorScheme.current.secondary,
            borderColor = LocalAppColorScheme.current.typo,
            disabledBorderColor = LocalAppColorScheme.current.secondary,
            containerColor = LocalAppColorScheme.current.typo,
            textStyle = LocalAppColorScheme.current.typo,
            modifier = Modifier
                .fillMaxWidth()
                .padding(LocalAppSizes.current.small),
        )
    }

    /**
     * content points to the primaryButton property declared above it. Object properties are
     * initialized in declaration order, so if this one were moved above primaryButton, it would
     * read that property before it was set.
     */
    internal val primaryButtonSurface: @Composable () -> Unit = {
        Surface(
            color = LocalAppColorScheme.current.primary,
            content = primaryButton
        )
    }

    /**
     * This matches primaryButton except for its title and the SHARE icon, so the two show the
     * layout with and without an icon.
     */
    internal val outlineButton: @Composable () -> Unit = {
        BaseButtonOutlined(
            onClick = {},
            title = "P24 Outline Button",
            icon = IconResourceEnum.SHARE,
            textColor = LocalAppColorScheme.current.typo,
            disabledTextColor = LocalAppColorScheme.current.secondary,
            borderColor = LocalAppColorScheme.current.typo,
            disabledBorderColor = LocalAppColorScheme.current.secondary,
            containerColor = LocalAppColorScheme.current.typo,
            textStyle = LocalAppColorScheme.current.typo,
            modifier = Modifier
                .fillMaxWidth()
                .padding(LocalAppSizes.current.small),
        )
    }

    internal val outlineButtonSurface: @Composable () -> Unit = {
        Surface(
            color = LocalAppColorScheme.current.primary,
            content = outlineButton
        )
    }

    /**
     * This has the same arguments as outlineButton; only the title text differs.
     */
    internal val moaOutlineButton: @Composable () -> Unit = {
        BaseButtonOutlined(
            onClick = {},
            title = "MOA Outline Button",
            icon = IconResourceEnum.SHARE,
            textColor = LocalAppColorScheme.current.typo,
            disabledTextColor = LocalAppColorScheme.current.secondary,
            borderColor = LocalAppColorScheme.current.typo,
            disabledBorderColor = LocalAppColorScheme.current.secondary,
            containerColor = LocalAppColorScheme.current.typo,
            textStyle = LocalAppColorScheme.current.typo,
            modifier = Modifier
                .fillMaxWidth()
                .padding(LocalAppSizes.current.small)
        )
    }

    internal val moaOutlineButtonSurface: @Composable () -> Unit = {
        Surface(
            color = LocalAppColorScheme.current.primary,
            content = moaOutlineButton
        )
    }

    /**
     * This is the only preview that passes isDisabled = true. It also changes the border colors to
     * primary and disabled, and the padding to the default size, so it differs from the others in
     * more than the flag.
     */
    internal val disabledButton: @Composable () -> Unit = {
        BaseButtonOutlined(
            onClick = {},
            title = "P24 Button",
            icon = IconResourceEnum.SHARE,
            textColor = LocalAppColorScheme.current.typo,
            disabledTextColor = LocalAppColorScheme.current.secondary,
            borderColor = LocalAppColorScheme.current.primary,
            disabledBorderColor = LocalAppColorScheme.current.disabled,
            containerColor = LocalAppColorScheme.current.typo,
            textStyle = LocalAppColorScheme.current.typo,
            modifier = Modifier
                .fillMaxWidth()
                .padding(LocalAppSizes.current.default),
            isDisabled = true
        )
    }

    /**
     * This follows the same pattern as the other Surface wrappers and must stay declared after
     * disabledButton.
     */
    internal val disabledButtonSurface: @Composable () -> Unit = {
        Surface(
            color = LocalAppColorScheme.current.primary,
            content = disabledButton
        )
    }
}

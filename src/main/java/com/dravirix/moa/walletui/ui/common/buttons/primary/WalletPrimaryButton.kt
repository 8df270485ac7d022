/*
 * Renders a themed primary action button by choosing default colors from the current theme and
 * handing everything to BaseButton, which draws it. Default fill and text colors depend on the
 * isMOA flag read from LocalAppUIFeatureToggle. Disabled colors always come from
 * LocalAppColorScheme and have no parameter to override them. The previews wrap the button in
 * DynamicWalletAppTheme and cover the enabled, disabled and loading states.
 */
package com.dravirix.moa.walletui.ui.common.buttons.primary

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.dravirix.moa.walletui.ui.common.buttons.base.BaseButton
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.theme.WalletColors

/**
 * The default color expressions are evaluated at each call during composition, so they read the
 * locals in effect where the button is placed; passing explicit colors skips the toggle check for
 * that color.
 */
@Composable
fun WalletPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: IconResourceEnum? = null,
    isLoading: Boolean = false,
    backgroundColor: Color =
        if (LocalAppUIFeatureToggle.current.isMOA) {
            // With isMOA the button gets the accent fill and white text; otherwise it gets the
            // primary fill and secondary-colored text.
            LocalAppColorScheme.current.accent
        } else {
            LocalAppColorScheme.current.primary
        },
    contentColor: Color =
        if (LocalAppUIFeatureToggle.current.isMOA) {
            WalletColors.White
        } else {
            LocalAppColorScheme.current.secondary
        },
) {
    // The enabled, isLoading and icon values pass through unchanged, so their visual effect is
    // decided entirely by BaseButton.
    BaseButton(
        onClick = onClick,
        text = text,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        disableBackgroundColor = LocalAppColorScheme.current.cardOutline,
        disableContentColor = LocalAppColorScheme.current.alwaysPrimary,
        modifier = modifier,
        icon = icon,
        enabled = enabled,
        isLoading = isLoading,
    )
}

@Preview(showBackground = true)
@Composable
fun Preview_P24PrimaryButton_Enabled() {
    DynamicWalletAppTheme {
        WalletPrimaryButton(
            text = "Primary Button",
            onClick = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
fun Preview_P24PrimaryButton_Disabled() {
    DynamicWalletAppTheme {
        WalletPrimaryButton(
            text = "Primary Button",
            onClick = {},
            enabled = false,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PrimaryButton_Enabled_MOA_Preview() {
    // These previews pass isMOA = true to the theme, unlike the two above.
    DynamicWalletAppTheme(isMOA = true) {
        WalletPrimaryButton(
            text = "Primary Button",
            onClick = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
fun Preview_MOAPrimaryButton_Disabled() {
    DynamicWalletAppTheme(isMOA = true) {
        WalletPrimaryButton(
            text = "Primary Button",
            onClick = {},
            enabled = false,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun Preview_MOAPrimaryButton_Loading() {
    // The loading state is previewed only with isMOA = true.
    DynamicWalletAppTheme(isMOA = true) {
        WalletPrimaryButton(
            text = "Primary Button",
            onClick = {},
            isLoading = true,
        )
    }
}

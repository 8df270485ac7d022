/*
 * Shows WalletButtonDark in IDE previews under DynamicWalletAppTheme, once with the theme's
 * default settings and once with night mode on. For each theme, one preview stacks four variants
 * in a padded column, and another shows only the disabled button. This lets the enabled and
 * disabled color pairs chosen in WalletButtonDark be compared side by side. The click callbacks
 * are empty, so the previews only render and react to nothing.
 */
package com.dravirix.moa.walletui.ui.common.buttons

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.R
import com.dravirix.moa.walletui.ui.common.buttons.base.BaseButton
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.MicoColors

/**
 * The variants are, in order: plain, with an icon, disabled with the loader icon, and disabled
 * without an icon. 5 dp spacers keep them apart, and each fills the padded width.
 */
@WalletButtonPreviewProvider
@Composable
private fun ButtonDark_P24_Preview() {
    // The theme uses its default arguments here. The night-mode counterpart below passes
    // nightModeEnabled = true to show the same variants.
    DynamicWalletAppTheme {
        Column(
            modifier = Modifier.padding(10.dp)
        ) {
            WalletButtonDark(onClick = {}, text = "Button Example", modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(5.dp))
            WalletButtonDark(
                onClick = {},
                text = "Button With Icon Example",
                modifier = Modifier.fillMaxWidth(),
                icon = IconResourceEnum.InfoCircleOutlineLarge
            )
            Spacer(modifier = Modifier.height(5.dp))
            // The loader icon is paired with enabled = false, showing how a busy button looks in
            // the disabled colors with an icon.
            WalletButtonDark(
                onClick = {},
                text = "Button With Loader Example",
                modifier = Modifier.fillMaxWidth(),
                icon = IconResourceEnum.Loader,
                enabled = false
            )
            Spacer(modifier = Modifier.height(5.dp))
            WalletButtonDark(onClick = {}, text = "Button Example", modifier = Modifier.fillMaxWidth(), enabled = false)
        }
    }
}

/**
 * A standalone disabled button without the column padding, for a close look at the disabled
 * background and Typo content color.
 */
@WalletButtonPreviewProvider
@Composable
private fun ButtonDark_Disabled_P24_Preview() {
    DynamicWalletAppTheme {
        WalletButtonDark(
            onClick = {},
            text = "Button Example",
            modifier = Modifier.fillMaxWidth(),
            enabled = false
        )
    }
}

@WalletButtonPreviewProvider
@Composable
private fun ButtonDark_MOA_Preview() {
    // Shows the same four variants as the default-theme preview, with night mode enabled so the
    // theme's night-mode colors feed the button's default content colors.
    DynamicWalletAppTheme(nightModeEnabled = true) {
        Column(
            modifier = Modifier.padding(10.dp)
        ) {
            WalletButtonDark(onClick = {}, text = "Button Example", modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(5.dp))
            WalletButtonDark(
                onClick = {},
                text = "Button With Icon Example",
                modifier = Modifier.fillMaxWidth(),
                icon = IconResourceEnum.InfoCircleOutlineLarge
            )
            Spacer(modifier = Modifier.height(5.dp))
            WalletButtonDark(
                onClick = {},
                text = "Button With Loader Example",
                modifier = Modifier.fillMaxWidth(),
                icon = IconResourceEnum.Loader,
                enabled = false
            )
            Spacer(modifier = Modifier.height(5.dp))
            WalletButtonDark(onClick = {}, text = "Button Example", modifier = Modifier.fillMaxWidth(), enabled = false)
        }
    }
}

/**
 * Night-mode counterpart of the standalone disabled preview.
 */
@WalletButtonPreviewProvider
@Composable
private fun ButtonDark_Disabled_MOA_Preview() {
    DynamicWalletAppTheme(nightModeEnabled = true) {
        WalletButtonDark(
            onClick = {},
            text = "Button Example",
            modifier = Modifier.fillMaxWidth(),
            enabled = false
        )
    }
}

/*
 * Renders a secondary outlined button by choosing its shape and container colour from the app's UI
 * feature toggle and passing theme colours to BaseButtonOutlined, which does the actual drawing.
 * The previews show it enabled and disabled under different theme setups.
 */
package com.dravirix.moa.walletui.ui.common.buttons.secondary

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dravirix.moa.walletui.ui.common.buttons.base.BaseButtonOutlined
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle

/**
 * The shape default is read from composition locals each time a caller omits it. When isMOA is
 * true it uses the theme's medium shape, and otherwise a full CircleShape. A caller-supplied shape
 * takes precedence in both modes.
 */
@Composable
fun WalletSecondaryButtonOutlined(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: IconResourceEnum? = null,
    isLoading : Boolean = false,
    shape: Shape = if(LocalAppUIFeatureToggle.current.isMOA) LocalAppShapes.current.medium else CircleShape,
){
    // Under MOA the container is Color.Transparent, and otherwise it is
    // containerBackgroundDefault. The same value is passed as both the enabled and the disabled
    // background, so toggling enabled changes only the content colour (primary to disabled) and
    // never the fill.
    val containerColor =  if (LocalAppUIFeatureToggle.current.isMOA) Color.Transparent else LocalAppColorScheme.current.containerBackgroundDefault
    // The text keeps the primary colour, and the border and the disabled border share typo at
    // 65% alpha.
    BaseButtonOutlined(
        onClick = onClick,
        text = text,
        modifier = modifier,
        enabled=enabled,
        contentColor = LocalAppColorScheme.current.primary,
        disabledContentColor = LocalAppColorScheme.current.disabled,
        borderColor = LocalAppColorScheme.current.typo.copy(alpha = 0.65f),
        disabledBorderColor = LocalAppColorScheme.current.typo.copy(alpha = 0.65f),
        backgroundColor = containerColor,
        disabledBackgroundColor = containerColor,
        icon = icon,
        isLoading = isLoading,
        shape = shape,
    )
}

/**
 * These first two previews use a 100 by 50 dp size and the theme's default arguments. They differ
 * only in enabled, which shows how the content colour switches while the border and fill stay the
 * same.
 */
@Preview(name = "Primary Button P24 Preview")
@Composable
private fun SecondaryButtonOutlined_P24_Preview() {
    DynamicWalletAppTheme {
        WalletSecondaryButtonOutlined(
            text = "Button",
            onClick = {},
            modifier = Modifier
                .width(100.dp)
                .height(50.dp),
            enabled = true,
            icon = null
        )
    }
}
@Preview(name = "Primary Button P24 Disabled Preview")
@Composable
private fun SecondaryButtonOutlined_Disabled_P24_Preview() {
    DynamicWalletAppTheme {
        WalletSecondaryButtonOutlined(
            text = "Button",
            onClick = {},
            modifier = Modifier
                .width(100.dp)
                .height(50.dp),
            enabled = false,
            icon = null
        )
    }
}

/**
 * These MOA previews pass true as the theme's first argument and use a larger 120 by 60 dp size.
 * They leave icon at its null default.
 */
@Preview(name = "Primary Button MOA Preview")
@Composable
private fun SecondaryButtonOutlined_MOA_Preview() {
    DynamicWalletAppTheme(true) {
        WalletSecondaryButtonOutlined(
            text = "Button",
            onClick = {},
            modifier = Modifier
                .width(120.dp)
                .height(60.dp),
            enabled = true
        )
    }
}

@Preview(name = "Primary Button MOA Disabled Preview")
@Composable
private fun SecondaryButtonOutlined_Disabled_MOA_Preview() {
    DynamicWalletAppTheme(true) {
        WalletSecondaryButtonOutlined(
            text = "Button",
            onClick = {},
            modifier = Modifier
                .width(120.dp)
                .height(60.dp),
            enabled = false
        )
    }
}

/**
 * In this modifier chain the 4 dp padding comes after the fixed width and height. It therefore
 * insets within the 180 by 56 dp bounds rather than adding to them.
 */
@Preview(name = "MOA Light Secondary Button Outlined")
@Composable
private fun Preview_MOA_SecondaryButtonOutlined() {
    DynamicWalletAppTheme(isMOA = true) {
        WalletSecondaryButtonOutlined(
            text = "Add to wallet",
            onClick = {},
            modifier = Modifier.width(180.dp).height(56.dp).padding(4.dp),
        )
    }
}

/**
 * The disabled MOA preview keeps the transparent fill and the 65% typo border. Only the text
 * colour moves to the disabled colour.
 */
@Preview(name = "MOA Light Secondary Button Outlined - Disabled")
@Composable
private fun Preview_MOA_SecondaryButtonOutlined_Disabled() {
    DynamicWalletAppTheme(isMOA = true) {
        WalletSecondaryButtonOutlined(
            text = "Add to wallet",
            onClick = {},
            modifier = Modifier.width(180.dp).height(56.dp).padding(4.dp),
            enabled = false,
        )
    }
}

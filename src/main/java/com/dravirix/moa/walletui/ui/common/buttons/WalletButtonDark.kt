/*
 * Renders a button with a fixed primary background by passing the caller's click handler, label,
 * icon and enabled flag straight to BaseButton, and supplies the color pair for each state.
 */
package com.dravirix.moa.walletui.ui.common.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.dravirix.moa.walletui.R
import com.dravirix.moa.walletui.ui.common.buttons.base.BaseButton
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.MicoColors

@Composable
fun WalletButtonDark(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    icon: IconResourceEnum? = null,
    contentColor: Color = LocalAppColorScheme.current.Foreground,
    enabled: Boolean = true
) {
    // Only the enabled-state content color can be overridden. The disabled background always comes
    // from the disabled color resource, and the disabled content color always comes from the
    // theme's Typo.
    BaseButton(
        onClick = onClick,
        text = text,
        backgroundColor = MicoColors.mc_Button_Primary_Background,
        contentColor = contentColor,
        disableBackgroundColor = colorResource(id = R.color.disabled),
        disableContentColor = LocalAppColorScheme.current.Typo,
        modifier = modifier,
        icon = icon,
        enabled = enabled
    )
}

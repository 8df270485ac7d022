/*
 * Draws a Material button in the theme's medium shape and at its minimum height, coloured by four
 * caller-given colours for the enabled and disabled states. Its content is either a spinner or a
 * centred row holding an optional icon and the text. The spinner, icon and text all take the same
 * content colour, picked according to enabled.
 */
package com.dravirix.moa.walletui.ui.common.buttons.base

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dravirix.moa.android.core.ui.composables.spacer.HorizontalSpacer
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.loading.CircularProgressAnimated
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

/**
 * A filled button with its text and optional icon; while [isLoading] it shows a spinner in place
 * of the text.
 */
@Composable
fun BaseButton(
    onClick: () -> Unit,
    text: String,
    backgroundColor: Color,
    contentColor: Color,
    disableBackgroundColor: Color,
    disableContentColor: Color,
    modifier: Modifier = Modifier,
    icon: IconResourceEnum? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
) {
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = LocalAppSizes.current.defaultButtonMinHeight),
        enabled = enabled,
        shape = LocalAppShapes.current.medium,
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = contentColor,
            disabledContainerColor = disableBackgroundColor,
            disabledContentColor = disableContentColor,
        ),
    ) {
        // The icon's tint and the text's colour are set explicitly, so they follow this choice
        // rather than the button's content colour; when enabled is false, both use
        // disableContentColor.
        val color = if (enabled) contentColor else disableContentColor
        // isLoading changes only what is shown: enabled alone decides whether the button is
        // enabled, and the button still calls onClick while loading.
        if (isLoading) {
            CircularProgressAnimated(modifier = Modifier.size(LocalAppSizes.current.large), color = color, strokeWidth = 2.dp)
        } else {
            Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                if (icon != null) {
                    // The icon is decorative and has no content description, so accessibility
                    // services announce only the text.
                    Icon(
                        painter = rememberIconResourceMapper().painterResourceFromEnum(icon),
                        contentDescription = null,
                        modifier = Modifier.size(LocalAppSizes.current.large),
                        tint = color,
                    )
                    // The small spacer exists only when there is an icon, so a button with text
                    // only is not shifted.
                    HorizontalSpacer(LocalAppSizes.current.small)
                }
                WalletText(text = text, color = color, style = LocalAppTypography.current.button)
            }
        }
    }
}

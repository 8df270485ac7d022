/*
 * Renders a themed text button whose content switches with an animation between a label,
 * optionally preceded by a tinted icon, and a progress spinner. BaseTextButton wraps a Material
 * TextButton, replaces its accessibility semantics with its own, and passes isLoading to
 * AnimatedContent, which picks LoadingContent or TextButtonContent. Both content branches draw in
 * one shared color, which defaults to the theme's primary color. Loading does not disable the
 * button: only enabled controls whether clicks run.
 */
package com.dravirix.moa.walletui.ui.common.buttons.base

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.ui.composables.spacer.HorizontalSpacer
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.loading.CircularProgressAnimated
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppSizes
import com.dravirix.moa.walletui.ui.theme.localAppTypography

/**
 * The default color is read from the composition local at the call site. A null clickLabel leaves
 * the accessibility action unlabelled.
 */
@Composable
 fun BaseTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: IconResourceEnum? = null,
    clickLabel: String? = null,
    color: Color = localAppColorScheme.current.primary,
    enabled: Boolean = true,
    isLoading: Boolean = false,
) {
    TextButton(
        onClick = onClick,
        // Exposes the button to accessibility as its text plus a labelled click action
        modifier = modifier.clearAndSetSemantics {
            // clearAndSetSemantics drops the semantics of the child label, so the text is set here
            // again for screen readers to announce.
            text.let { this.text = AnnotatedString(it) }
            // The cleared semantics also lose TextButton's own disabled state, so a disabled
            // button has to be marked here.
            if (!enabled) disabled()
            // When enabled, the custom action must call the same handler and return true, otherwise
            // accessibility clicks would bypass or fail where a tap succeeds.
            onClick(
                label = clickLabel,
                action = {
                    if (enabled) onClick()
                    enabled
                },
            )
        },
        enabled = enabled,
    ) {
        // The lambda's it is the target state of the transition, so the outgoing and incoming
        // content each keep their own branch while they animate.
        AnimatedContent(
            targetState = isLoading,
            label = "isLoadingAnimation",
        ) {
            if (it) {
                LoadingContent(
                    color = color,
                )
            } else {
                TextButtonContent(
                    text = text,
                    icon = icon,
                    color = color
                )
            }
        }
    }
}

/**
 * The RowScope receiver comes from TextButton's content lambda, which lets the spinner use align
 * to centre itself vertically.
 */
@Composable
private fun RowScope.LoadingContent(
    color: Color,
) {
    CircularProgressAnimated(
        modifier = Modifier
            .size(localAppSizes.current.huge)
            .background(Color.Transparent)
            .align(Alignment.CenterVertically),
        color = color,
        strokeWidth = 2.dp,
    )
}

@Composable
private fun TextButtonContent(
    text: String,
    icon: IconResourceEnum?,
    color: Color
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The painter is resolved only when an icon is given. With a null icon, iconPainter is
        // null and only the text is drawn.
        val iconPainter = icon?.let { rememberIconResourceMapper().painterResourceFromEnum(it) }
        if (iconPainter != null) {
            // The description is null because the button text already conveys the meaning.
            Icon(
                painter = iconPainter,
                contentDescription = null,
                modifier = Modifier.size(25.dp),
                tint = color
            )
            HorizontalSpacer(localAppSizes.current.default)
            // Use the default horizontal space between title and icon
        }
        // The label uses the same color as the icon and the spinner, so every state of the button
        // keeps one tint.
        WalletText(
            text = text,
            modifier = Modifier,
            color = color,
            style = localAppTypography.current.bodyMediumBold
        )
    }
}

@Preview(name = "Dark Theme", apiLevel = 34)
@Preview(name = "Light Theme", apiLevel = 34)
@Composable
private fun Preview_P24TextButton() {
    DynamicWalletAppTheme {
    }
}

@Preview(name = "Dark Theme - Loading", apiLevel = 34)
@Preview(name = "Light Theme - Loading", apiLevel = 34)
@Composable
private fun Preview_P24TextButton_Loading() {
    DynamicWalletAppTheme {
    }
}

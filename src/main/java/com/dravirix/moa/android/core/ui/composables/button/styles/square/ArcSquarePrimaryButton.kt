/*
 * Renders a primary button with a square style by forwarding every caller argument to
 * ArcPrimaryBaseButton. It adds only two things: a style chosen by size and the small shape from
 * the current theme. The private previews render one combination each inside ArcTheme, covering
 * enabled, disabled, icon and loading states and the three sizes.
 */
package com.dravirix.moa.android.core.ui.composables.button.styles.square

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.tooling.preview.Preview
import com.dravirix.moa.android.core.ui.composables.button.base.primary.ArcPrimaryBaseButton
import com.dravirix.moa.android.core.ui.composables.button.base.primary.ArcPrimaryButton
import com.dravirix.moa.android.core.ui.composables.button.base.primary.ArcPrimaryButtonColors
import com.dravirix.moa.android.core.ui.composables.button.styles.ButtonSize
import com.dravirix.moa.android.core.ui.icons.ArcIcons
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.LocalShapes

/**
 * Text, click handler, modifier, icons, enabled, loading and colors all pass through unchanged, so
 * this function decides only style and shape. The default colors come from
 * ArcPrimaryButton.defaultColors(), which is evaluated on each call that omits colors.
 */
@Composable
fun ArcSquarePrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    size: ButtonSize = ButtonSize.MEDIUM,
    colors: ArcPrimaryButtonColors = ArcPrimaryButton.defaultColors()
) {
    // The size is the only input given to rememberSquareButtonStyle, so two calls with the same
    // size receive styles built from the same input.
    val style = rememberSquareButtonStyle(size)

    ArcPrimaryBaseButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        enabled = enabled,
        isLoading = isLoading,
        arcButtonStyle = style,
        colors = colors,
        shape = LocalShapes.current.sm
    )
}

/**
 * Each preview wraps the button in ArcTheme, so theme values are read inside that theme rather
 * than from defaults outside it.
 */
@Preview("Enabled")
@Composable
private fun Preview_ArcSquarePrimaryButton_Enabled() = ArcTheme {
    ArcSquarePrimaryButton(
        text = "Click me",
        onClick = {},
        enabled = true
    )
}

@Preview("Disabled")
@Composable
private fun Preview_ArcSquarePrimaryButton_Disabled() = ArcTheme {
    ArcSquarePrimaryButton(
        text = "Click me",
        onClick = {},
        enabled = false
    )
}

@Preview("With Leading Icon|Enabled")
@Composable
private fun Preview_ArcSquarePrimaryButton_WithLeadingIcon_Enabled() = ArcTheme {
    ArcSquarePrimaryButton(
        text = "Click me",
        onClick = {},
        leadingIcon = rememberVectorPainter(ArcIcons.People),
        enabled = true
    )
}

@Preview("With Trailing Icon|Enabled")
@Composable
private fun Preview_ArcSquarePrimaryButton_WithTrailingIcon_Enabled() = ArcTheme {
    ArcSquarePrimaryButton(
        text = "Click me",
        onClick = {},
        trailingIcon = rememberVectorPainter(ArcIcons.People),
        enabled = true
    )
}

/**
 * The leading and trailing slots get different icons so the two positions can be told apart.
 */
@Preview("With Leading + Trailing Icon|Enabled")
@Composable
private fun Preview_ArcSquarePrimaryButton_WithLeadingAndTrailingIcon_Enabled() = ArcTheme {
    ArcSquarePrimaryButton(
        text = "Click me",
        onClick = {},
        leadingIcon = rememberVectorPainter(ArcIcons.People),
        trailingIcon = rememberVectorPainter(ArcIcons.ChevronRight),
        enabled = true
    )
}

@Preview("With Leading Icon|Disabled")
@Composable
private fun Preview_ArcSquarePrimaryButton_WithLeadingIcon_Disabled() = ArcTheme {
    ArcSquarePrimaryButton(
        text = "Click me",
        onClick = {},
        leadingIcon = rememberVectorPainter(ArcIcons.People),
        enabled = false
    )
}

/**
 * This preview sets isLoading while enabled stays true, so it shows the loading state on its own
 * rather than combined with the disabled look.
 */
@Preview("With Leading Icon|Loading")
@Composable
private fun Preview_ArcSquarePrimaryButton_WithLeadingIcon_Loading() = ArcTheme {
    ArcSquarePrimaryButton(
        text = "Click me",
        onClick = {},
        leadingIcon = rememberVectorPainter(ArcIcons.People),
        isLoading = true,
        enabled = true
    )
}

/**
 * The size previews leave the icons and enabled at their defaults, so size is the only difference
 * between them.
 */
@Preview("SMALL")
@Composable
private fun Preview_ArcSquarePrimaryButton_SMALL() = ArcTheme {
    ArcSquarePrimaryButton(
        text = "Click me",
        onClick = {},
        size = ButtonSize.SMALL
    )
}

@Preview("MEDIUM")
@Composable
private fun Preview_ArcSquarePrimaryButton_MEDIUM() = ArcTheme {
    ArcSquarePrimaryButton(
        text = "Click me",
        onClick = {},
        size = ButtonSize.MEDIUM
    )
}

@Preview("LARGE")
@Composable
private fun Preview_ArcSquarePrimaryButton_LARGE() = ArcTheme {
    ArcSquarePrimaryButton(
        text = "Click me",
        onClick = {},
        size = ButtonSize.LARGE
    )
}

/*
 * Builds a tertiary button with square styling by deriving a style from the requested size and
 * taking the small shape from the current theme shapes. It then hands text, icons, state and
 * colors unchanged to ArcTertiaryBaseButton, which does the drawing. The private previews render
 * this button inside ArcTheme in its enabled, disabled, loading, icon and size variants.
 */
package com.dravirix.moa.android.core.ui.composables.button.styles.square

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dravirix.moa.android.core.ui.R
import com.dravirix.moa.android.core.ui.composables.button.base.tertiary.ArcTertiaryBaseButton
import com.dravirix.moa.android.core.ui.composables.button.base.tertiary.ArcTertiaryButton
import com.dravirix.moa.android.core.ui.composables.button.base.tertiary.ArcTertiaryButtonColors
import com.dravirix.moa.android.core.ui.composables.button.styles.ButtonSize
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.LocalShapes

/**
 * Adds only two things to what the caller passes, the size-derived style and the theme's small
 * shape, so any behaviour change for clicks, loading or icons belongs in ArcTertiaryBaseButton.
 * With no optional arguments it is enabled, not loading, has no icons, uses ButtonSize.MEDIUM and
 * takes ArcTertiaryButton.defaultColors().
 */
@Composable
internal fun ArcSquareTertiaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    size: ButtonSize = ButtonSize.MEDIUM,
    colors: ArcTertiaryButtonColors = ArcTertiaryButton.defaultColors()
) {
    // The style depends on size alone, so switching from ButtonSize.MEDIUM to ButtonSize.SMALL is
    // the only input here that changes padding and typography values passed below.
    val style = rememberSquareButtonStyle(size)

    // The shape is not a parameter; it is read from LocalShapes.current.sm during composition, so
    // callers change the corner shape only by providing different shapes higher in the tree.
    ArcTertiaryBaseButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        enabled = enabled,
        isLoading = isLoading,
        arcButtonStyle = style,
        shapes = LocalShapes.current.sm,
        colors = colors,
    )
}

/**
 * Each preview wraps the button in ArcTheme, so the preview reads the theme's shapes and default
 * colors when it renders.
 */
@Composable
@Preview
private fun Preview_ArcSquareTertiaryButton_Enabled() {
    ArcTheme {
        ArcSquareTertiaryButton(
            onClick = {},
            text = "Button"
        )
    }
}

@Composable
@Preview
private fun Preview_ArcSquareTertiaryButton_Disabled() {
    ArcTheme {
        ArcSquareTertiaryButton(
            onClick = {},
            text = "Button",
            enabled = false
        )
    }
}

@Composable
@Preview
private fun Preview_ArcSquareTertiaryButton_WithLeadingIcon_Enabled() {
    ArcTheme {
        ArcSquareTertiaryButton(
            onClick = {},
            text = "Legal Info",
            leadingIcon = painterResource(id = R.drawable.ic_moa),
        )
    }
}

@Composable
@Preview
private fun Preview_ArcSquareTertiaryButton_WithTrailingIcon_Enabled() {
    ArcTheme {
        ArcSquareTertiaryButton(
            onClick = {},
            text = "Legal Info",
            trailingIcon = painterResource(id = R.drawable.ic_close)
        )
    }
}

@Composable
@Preview
private fun Preview_ArcSquareTertiaryButton_WithLeadingAndTrailingIcon_Enabled() {
    ArcTheme {
        ArcSquareTertiaryButton(
            onClick = {},
            text = "Legal Info",
            leadingIcon = painterResource(id = R.drawable.ic_moa),
            trailingIcon = painterResource(id = R.drawable.ic_close)
        )
    }
}

/**
 * fillMaxWidth here shows how the disabled icon button lays out when stretched to the available
 * width.
 */
@Composable
@Preview
private fun Preview_ArcSquareTertiaryButton_WithLeadingIcon_Disabled() {
    ArcTheme {
        ArcSquareTertiaryButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = {},
            text = "Legal Info",
            leadingIcon = painterResource(id = R.drawable.ic_moa),
            enabled = false
        )
    }
}

/**
 * With isLoading set to true, this preview shows the loading state while the leading icon is also
 * supplied.
 */
@Composable
@Preview
private fun Preview_ArcSquareTertiaryButton_WithLeadingIcon_Loading() {
    ArcTheme {
        ArcSquareTertiaryButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = {},
            text = "Legal Info",
            leadingIcon = painterResource(id = R.drawable.ic_moa),
            isLoading = true
        )
    }
}

/**
 * This preview and the next two keep the same label and vary only ButtonSize, so differences
 * between them come from rememberSquareButtonStyle alone.
 */
@Composable
@Preview
private fun Preview_ArcSquareTertiaryButton_SMALL() {
    ArcTheme {
        ArcSquareTertiaryButton(
            onClick = {},
            text = "Legal Info",
            size = ButtonSize.SMALL
        )
    }
}

@Composable
@Preview
private fun Preview_ArcSquareTertiaryButton_MEDIUM() {
    ArcTheme {
        ArcSquareTertiaryButton(
            onClick = {},
            text = "Legal Info",
            size = ButtonSize.MEDIUM
        )
    }
}

@Composable
@Preview
private fun Preview_ArcSquareTertiaryButton_LARGE() {
    ArcTheme {
        ArcSquareTertiaryButton(
            onClick = {},
            text = "Legal Info",
            size = ButtonSize.LARGE
        )
    }
}

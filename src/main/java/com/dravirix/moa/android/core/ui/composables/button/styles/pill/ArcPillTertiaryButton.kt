/*
 * Renders a tertiary button with a fully rounded pill outline by picking a size-based style and
 * the theme's full shape, then handing everything else unchanged to ArcTertiaryBaseButton. Callers
 * set the text, click handler, optional leading and trailing painters, enabled and loading flags,
 * size and colors. The wrapper itself adds only the style and the shape. The private previews
 * render each state, icon layout and size inside ArcTheme.
 */
package com.dravirix.moa.android.core.ui.composables.button.styles.pill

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
 * With no arguments beyond text and onClick, the button is MEDIUM, enabled, not loading, without
 * icons, and uses ArcTertiaryButton.defaultColors(). How enabled and isLoading combine is left to
 * the base button.
 */
@Composable
fun ArcPillTertiaryButton(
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
    // The style depends only on size, so text, icons and state never change it.
    val style = rememberPillButtonStyle(size)
    // The shape is read from the current composition, so it follows whatever LocalShapes value the
    // surrounding theme supplies. The full shape is used for every size.
    val shape = LocalShapes.current.full

    // Every caller parameter passes through untouched; only arcButtonStyle and shapes come from
    // this wrapper.
    ArcTertiaryBaseButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        enabled = enabled,
        isLoading = isLoading,
        arcButtonStyle = style,
        shapes = shape,
        colors = colors
    )
}

@Preview
@Composable
private fun Preview_ArcPillTertiaryButton_Enabled() {
    ArcTheme {
        ArcPillTertiaryButton(
            text = "btn text",
            onClick = {},
            enabled = true
        )
    }
}

@Preview
@Composable
private fun Preview_ArcPillTertiaryButton_Disabled() {
    ArcTheme {
        ArcPillTertiaryButton(
            text = "btn text",
            onClick = {},
            enabled = false
        )
    }
}

@Preview
@Composable
private fun Preview_ArcPillTertiaryButton_WithLeadingIcon_Enabled() {
    ArcTheme {
        ArcPillTertiaryButton(
            text = "Long Tertiary Pill Btn",
            onClick = {},
            enabled = true,
            leadingIcon = painterResource(id = R.drawable.ic_plus_rounded),
        )
    }
}

@Preview
@Composable
private fun Preview_ArcPillTertiaryButton_WithTrailingIcon_Enabled() {
    ArcTheme {
        ArcPillTertiaryButton(
            text = "Long Tertiary Pill Btn",
            onClick = {},
            enabled = true,
            trailingIcon = painterResource(id = R.drawable.ic_plus_rounded),
        )
    }
}

/**
 * The same painter fills both slots, showing that leading and trailing icons are independent and
 * can appear together.
 */
@Preview
@Composable
private fun Preview_ArcPillTertiaryButton_WithLeadingAndTrailingIcon_Enabled() {
    ArcTheme {
        ArcPillTertiaryButton(
            text = "Long Tertiary Pill Btn",
            onClick = {},
            enabled = true,
            leadingIcon = painterResource(id = R.drawable.ic_plus_rounded),
            trailingIcon = painterResource(id = R.drawable.ic_plus_rounded),
        )
    }
}

/**
 * Pairs disabled with a leading icon to show how the icon renders in the disabled state.
 */
@Preview
@Composable
private fun Preview_ArcPillTertiaryButton_WithLeadingIcon_Disabled() {
    ArcTheme {
        ArcPillTertiaryButton(
            text = "Long Tertiary Pill Btn",
            onClick = {},
            enabled = false,
            leadingIcon = painterResource(id = R.drawable.ic_plus_rounded),
        )
    }
}

/**
 * Keeps enabled true so the loading state is shown alone rather than mixed with the disabled look.
 */
@Preview
@Composable
private fun Preview_ArcPillTertiaryButton_WithLeadingIcon_Loading() {
    ArcTheme {
        ArcPillTertiaryButton(
            text = "Long Tertiary Pill Btn",
            onClick = {},
            enabled = true,
            isLoading = true,
            leadingIcon = painterResource(id = R.drawable.ic_plus_rounded),
        )
    }
}

/**
 * The three size previews share one short label, so only the size-driven style differs between
 * them.
 */
@Preview
@Composable
private fun Preview_ArcPillTertiaryButton_SMALL() {
    ArcTheme {
        ArcPillTertiaryButton(
            text = "Pill Button",
            onClick = {},
            size = ButtonSize.SMALL
        )
    }
}

@Preview
@Composable
private fun Preview_ArcPillTertiaryButton_MEDIUM() {
    ArcTheme {
        ArcPillTertiaryButton(
            text = "Pill Button",
            onClick = {},
            size = ButtonSize.MEDIUM
        )
    }
}


@Preview
@Composable
private fun Preview_ArcPillTertiaryButton_LARGE() {
    ArcTheme {
        ArcPillTertiaryButton(
            text = "Pill Button",
            onClick = {},
            size = ButtonSize.LARGE
        )
    }
}

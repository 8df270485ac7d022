package com.dravirix.moa.android.core.ui.composables.button.styles.pill

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dravirix.moa.android.core.ui.R as ArcDemoAppR
import com.dravirix.moa.android.core.ui.composables.button.base.primary.ArcPrimaryBaseButton
import com.dravirix.moa.android.core.ui.composables.button.base.primary.ArcPrimaryButton
import com.dravirix.moa.android.core.ui.composables.button.base.primary.ArcPrimaryButtonColors
import com.dravirix.moa.android.core.ui.composables.button.styles.ButtonSize
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.LocalShapes

/**
 * A pill-shaped primary button with fully rounded corners.
 *
 * This button uses the primary color scheme and the full shape from [LocalShapes].
 *
 * **Sizing:**
 * The [size] is turned into a button style via [rememberPillButtonStyle].
 *
 * @param text The button label text
 * @param onClick Callback invoked when the button is clicked
 * @param modifier Optional modifier for this Composable
 * @param leadingIcon Optional icon displayed before the text
 * @param trailingIcon Optional icon displayed after the text
 * @param enabled Whether the button is enabled (true) or disabled (false)
 * @param isLoading Whether the button shows a loading indicator
 * @param size The size configuration of the button (default: [ButtonSize.MEDIUM])
 * @param colors Custom color configuration (default: [ArcPrimaryButton.defaultColors])
 */
@Composable
fun ArcPillPrimaryButton(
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
    // The style is derived only from size, so changing size between recompositions yields a new
    // style while an unchanged size keeps the remembered one.
    val style = rememberPillButtonStyle(size)
    // Read from the composition local, so the corner shape follows whichever ArcTheme wraps the
    // caller; outside a theme it falls back to the local's default shapes.
    val shape = LocalShapes.current.full
    // Only the style and shape are fixed here; every other argument is passed through unchanged,
    // so disabled, loading and icon behaviour come entirely from the base button.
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
        shape = shape
    )
}

/**
 * Each preview wraps the button in ArcTheme because the shape and default colors are read from
 * theme locals and would otherwise not match the app.
 */
@Preview
@Composable
private fun Preview_ArcPillPrimaryButton_Enabled() {
    ArcTheme {
        ArcPillPrimaryButton(
            text = "Continue",
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun Preview_ArcPillPrimaryButton_Disabled() {
    ArcTheme {
        ArcPillPrimaryButton(

            text = "Continue",
            onClick = {},
            enabled = false
        )
    }
}

@Preview
@Composable
private fun Preview_ArcPillPrimaryButton_WithLeadingIcon_Enabled() {
    ArcTheme {
        // Icons are loaded with painterResource inside the preview, which requires a composable
        // scope and the drawable to exist in the core UI resources.
        ArcPillPrimaryButton(
            text = "Download",
            onClick = {},
            leadingIcon = painterResource(ArcDemoAppR.drawable.plus_24)
        )
    }
}

@Preview
@Composable
private fun Preview_ArcPillPrimaryButton_WithTrailingIcon_Enabled() {
    ArcTheme {
        ArcPillPrimaryButton(
            text = "Next",
            onClick = {},
            trailingIcon = painterResource(ArcDemoAppR.drawable.arrow_up_24)
        )
    }
}

@Preview
@Composable
private fun Preview_ArcPillPrimaryButton_WithLeadingAndTrailingIcon_Enabled() {
    ArcTheme {
        ArcPillPrimaryButton(
            text = "Next",
            onClick = {},
            leadingIcon = painterResource(ArcDemoAppR.drawable.plus_24),
            trailingIcon = painterResource(ArcDemoAppR.drawable.arrow_up_24)
        )
    }
}

@Preview
@Composable
private fun Preview_ArcPillPrimaryButton_WithLeadingIcon_Disabled() {
    ArcTheme {
        ArcPillPrimaryButton(
            text = "Download",
            onClick = {},
            leadingIcon = painterResource(ArcDemoAppR.drawable.plus_24),
            enabled = false
        )
    }
}

/**
 * Combines an icon with the loading state to show how the base button renders both together.
 */
@Preview
@Composable
private fun Preview_ArcPillPrimaryButton_WithLeadingIcon_Loading() {
    ArcTheme {
        ArcPillPrimaryButton(
            text = "Download",
            onClick = {},
            leadingIcon = painterResource(ArcDemoAppR.drawable.plus_24),
            isLoading = true
        )
    }
}

/**
 * The three size previews keep the same label so that only the effect of ButtonSize differs
 * between them.
 */
@Preview
@Composable
private fun Preview_ArcPillPrimaryButton_SMALL() {
    ArcTheme {
        ArcPillPrimaryButton(
            text = "Next",
            onClick = {},
            size = ButtonSize.SMALL
        )
    }
}

@Preview
@Composable
private fun Preview_ArcPillPrimaryButton_MEDIUM() {
    ArcTheme {
        ArcPillPrimaryButton(
            text = "Next",
            onClick = {},
            size = ButtonSize.MEDIUM
        )
    }
}

@Preview
@Composable
private fun Preview_ArcPillPrimaryButton_LARGE() {
    ArcTheme {
        ArcPillPrimaryButton(
            text = "Next",
            onClick = {},
            size = ButtonSize.LARGE
        )
    }
}

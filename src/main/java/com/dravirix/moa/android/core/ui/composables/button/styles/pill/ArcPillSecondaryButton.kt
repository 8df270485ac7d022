/*
 * Provides a pill-shaped secondary button for Compose by wrapping ArcSecondaryBaseButton. The
 * public function fixes two things and passes everything else through: the shape is the theme's
 * full shape, and the style comes only from the chosen size. Text, click handling, icons, enabled,
 * loading and colors reach the base button unchanged. The private previews render the button
 * wrapped in ArcTheme for each state, icon layout and size.
 */
package com.dravirix.moa.android.core.ui.composables.button.styles.pill

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.dravirix.moa.android.core.ui.R
import com.dravirix.moa.android.core.ui.composables.button.base.secondary.ArcSecondaryBaseButton
import com.dravirix.moa.android.core.ui.composables.button.base.secondary.ArcSecondaryButton
import com.dravirix.moa.android.core.ui.composables.button.base.secondary.ArcSecondaryButtonColors
import com.dravirix.moa.android.core.ui.composables.button.styles.ButtonSize
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.LocalShapes

/**
 * Callers cannot set the shape or style directly; to change those they must pick another size or
 * call ArcSecondaryBaseButton themselves.
 */
@Composable
fun ArcPillSecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    size: ButtonSize = ButtonSize.MEDIUM,
    colors: ArcSecondaryButtonColors = ArcSecondaryButton.defaultColors()
) {
    // The style depends only on size, so SMALL, MEDIUM and LARGE each give the base button a
    // different style object.
    val style = rememberPillButtonStyle(size)

    // The shape is read from LocalShapes in the current composition, so the pill corners follow
    // whichever theme surrounds the call.
    ArcSecondaryBaseButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        enabled = enabled,
        isLoading = isLoading,
        colors = colors,
        shape = LocalShapes.current.full,
        arcButtonStyle = style
    )
}

/**
 * Each preview wraps the button in ArcTheme so theme-dependent shapes and colors appear as they do
 * in the app.
 */
@Preview
@Composable
private fun Preview_ArcPillSecondaryButton_Enabled() {
    ArcTheme {
        ArcPillSecondaryButton(
            text = "PILL SECONDARY",
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun Preview_ArcPillSecondaryButton_Disabled() {
    ArcTheme {
        ArcPillSecondaryButton(
            text = "PILL SECONDARY",
            onClick = {},
            enabled = false
        )
    }
}

@Preview
@Composable
private fun Preview_ArcPillSecondaryButton_WithLeadingIcon_Enabled() {
    ArcTheme {
        ArcPillSecondaryButton(
            text = "PILL SECONDARY",
            onClick = {},
            leadingIcon = painterResource(R.drawable.ic_arc_16px_info_fill),
        )
    }
}

@Preview
@Composable
private fun Preview_ArcPillSecondaryButton_WithTrailingIcon_Enabled() {
    ArcTheme {
        ArcPillSecondaryButton(
            text = "PILL SECONDARY",
            onClick = {},
            trailingIcon = painterResource(R.drawable.ic_arc_16px_info_fill)
        )
    }
}

@Preview
@Composable
private fun Preview_ArcPillSecondaryButton_WithLeadingAndTrailingIcon_Enabled() {
    ArcTheme {
        ArcPillSecondaryButton(
            text = "PILL SECONDARY",
            onClick = {},
            leadingIcon = painterResource(R.drawable.ic_arc_16px_info_fill),
            trailingIcon = painterResource(R.drawable.ic_arc_16px_info_fill)
        )
    }
}

@Preview
@Composable
private fun Preview_ArcPillSecondaryButton_WithLeadingIcon_Disabled() {
    ArcTheme {
        ArcPillSecondaryButton(
            text = "PILL SECONDARY",
            onClick = {},
            leadingIcon = painterResource(R.drawable.ic_arc_16px_info_fill),
            enabled = false
        )
    }
}

/**
 * Shows a leading icon together with isLoading set to true, so the loading state can be checked
 * beside an icon.
 */
@Preview
@Composable
private fun Preview_ArcPillSecondaryButton_WithLeadingIcon_Loading() {
    ArcTheme {
        ArcPillSecondaryButton(
            text = "PILL SECONDARY",
            onClick = {},
            leadingIcon = painterResource(R.drawable.ic_arc_16px_info_fill),
            isLoading = true
        )
    }
}

/**
 * The three size previews change only text and size, so any visual difference between them comes
 * from the size-derived style.
 */
@Preview
@Composable
private fun Preview_ArcPillSecondaryButton_SMALL() {
    ArcTheme {
        ArcPillSecondaryButton(
            text = "SMALL",
            size = ButtonSize.SMALL,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun Preview_ArcPillSecondaryButton_MEDIUM() {
    ArcTheme {
        ArcPillSecondaryButton(
            text = "MEDIUM",
            size = ButtonSize.MEDIUM,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun Preview_ArcPillSecondaryButton_LARGE() {
    ArcTheme {
        ArcPillSecondaryButton(
            text = "LARGE",
            size = ButtonSize.LARGE,
            onClick = {}
        )
    }
}

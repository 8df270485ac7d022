/*
 * Renders a square-cornered secondary button by passing every caller argument unchanged to
 * ArcSecondaryBaseButton, adding only a size-derived style and the theme's small corner shape.
 * Preview composables cover the enabled and disabled states, the icon slots, loading, and each
 * ButtonSize, and each one wraps the button in ArcTheme.
 */
package com.dravirix.moa.android.core.ui.composables.button.styles.square

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

import com.dravirix.moa.android.core.ui.composables.button.base.secondary.ArcSecondaryBaseButton
import com.dravirix.moa.android.core.ui.composables.button.base.secondary.ArcSecondaryButton
import com.dravirix.moa.android.core.ui.composables.button.base.secondary.ArcSecondaryButtonColors
import com.dravirix.moa.android.core.ui.composables.button.styles.ButtonSize
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.LocalShapes
import com.dravirix.moa.android.core.ui.R as ArcComponentsR
import com.dravirix.moa.android.core.ui.composables.helpers.PreviewComponent
import com.dravirix.moa.android.core.ui.composables.helpers.rememberImagePainter

/**
 * Secondary button style — theme radius, medium size.
 *
 * @param colors Override color tokens.
 */
@Composable
fun ArcSquareSecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    size: ButtonSize = ButtonSize.MEDIUM,
    colors: ArcSecondaryButtonColors = ArcSecondaryButton.defaultColors(),
) {
    // The style depends only on size, so with the default MEDIUM every caller that omits size gets
    // the same style object's settings.
    val style = rememberSquareButtonStyle(size)
    // The shape is read from LocalShapes at composition time, so the corner radius follows
    // whatever shape set the enclosing theme provides rather than a fixed value here.
    ArcSecondaryBaseButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        enabled = enabled,
        isLoading = isLoading,
        colors = colors,
        shape = LocalShapes.current.sm,
        arcButtonStyle = style,
    )
}

/**
 * Uses only the defaults: MEDIUM size, no icons, enabled, not loading, default secondary colors.
 */
@PreviewComponent
@Composable
private fun Preview_ArcSquareSecondaryButton_Enabled() {
    ArcTheme {
        ArcSquareSecondaryButton(text = "Button Text", onClick = {})
    }
}

/**
 * Differs from the enabled preview only by enabled = false.
 */
@PreviewComponent
@Composable
private fun Preview_ArcSquareSecondaryButton_Disabled() {
    ArcTheme {
        ArcSquareSecondaryButton(text = "Button Text", onClick = {}, enabled = false)
    }
}

// ── Icon variants ─────────────────────────────────────────

@PreviewComponent
@Composable
private fun Preview_ArcSquareSecondaryButton_WithLeadingIcon_Enabled() {
    ArcTheme {
        ArcSquareSecondaryButton(
            text = "Button Text",
            onClick = {},
            leadingIcon = rememberImagePainter(ArcComponentsR.drawable.ic_android_24),
        )
    }
}

/**
 * Fills only the trailing slot, so the leading slot stays null.
 */
@PreviewComponent
@Composable
private fun Preview_ArcSquareSecondaryButton_WithTrailingIcon_Enabled() {
    ArcTheme {
        ArcSquareSecondaryButton(
            text = "Button Text",
            onClick = {},
            trailingIcon = rememberImagePainter(ArcComponentsR.drawable.ic_android_24),
        )
    }
}

/**
 * Both slots get separately remembered painters built from the same drawable.
 */
@PreviewComponent
@Composable
private fun Preview_ArcSquareSecondaryButton_WithLeadingAndTrailingIcon_Enabled() {
    ArcTheme {
        ArcSquareSecondaryButton(
            text = "Button Text",
            onClick = {},
            leadingIcon = rememberImagePainter(ArcComponentsR.drawable.ic_android_24),
            trailingIcon = rememberImagePainter(ArcComponentsR.drawable.ic_android_24),
        )
    }
}

/**
 * Combines the disabled state with a leading icon, showing the icon and text together while
 * disabled.
 */
@PreviewComponent
@Composable
private fun Preview_ArcSquareSecondaryButton_WithLeadingIcon_Disabled() {
    ArcTheme {
        ArcSquareSecondaryButton(
            text = "Button Text",
            onClick = {},
            enabled = false,
            leadingIcon = rememberImagePainter(ArcComponentsR.drawable.ic_android_24),
        )
    }
}

/**
 * Sets isLoading while staying enabled, so the loading look can be compared with the enabled
 * leading-icon preview.
 */
@PreviewComponent
@Composable
private fun Preview_ArcSquareSecondaryButton_WithLeadingIcon_Loading() {
    ArcTheme {
        ArcSquareSecondaryButton(
            text = "Button Text",
            onClick = {},
            isLoading = true,
            leadingIcon = rememberImagePainter(ArcComponentsR.drawable.ic_android_24),
        )
    }
}

// ── Size variants ─────────────────────────────────────────

@PreviewComponent
@Composable
private fun Preview_ArcSquareSecondaryButton_SMALL() {
    // The size previews change only size; everything else stays at its default.
    ArcTheme {
        ArcSquareSecondaryButton(text = "Button Text", onClick = {}, size = ButtonSize.SMALL)
    }
}

/**
 * MEDIUM equals the default size, so this renders the same button as the enabled preview.
 */
@PreviewComponent
@Composable
private fun Preview_ArcSquareSecondaryButton_MEDIUM() {
    ArcTheme {
        ArcSquareSecondaryButton(text = "Button Text", onClick = {}, size = ButtonSize.MEDIUM)
    }
}

@PreviewComponent
@Composable
private fun Preview_ArcSquareSecondaryButton_LARGE() {
    ArcTheme {
        ArcSquareSecondaryButton(text = "Button Text", onClick = {}, size = ButtonSize.LARGE)
    }
}

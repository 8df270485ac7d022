/*
 * Draws the inner content of a button, switching with an animated transition between a centered
 * loading spinner and a row of optional leading icon, text and optional trailing icon. Icon size
 * and text style come from the ArcButtonStyle the caller passes in, while gaps and spinner stroke
 * width are read from LocalDimens during composition. A sample style and five previews show the
 * plain, leading-icon, trailing-icon, both-icon and loading states.
 */
package com.dravirix.moa.android.core.ui.composables.button.base

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dravirix.moa.android.core.ui.composables.loading.ArcLoadingCircleView
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.primitives.ArcColorPrimitives
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.LocalDimens
import com.dravirix.moa.android.core.ui.theme.typography.LocalTextStyles
import com.dravirix.moa.android.core.ui.composables.helpers.ArcPreviews
import com.dravirix.moa.android.core.ui.composables.helpers.rememberAvatarPainter

/**
 * Only the content is drawn here; no click handling is attached. Both icons get a null
 * contentDescription, so the text is the only part that carries meaning for accessibility
 * services.
 */
@Composable
internal fun ArcBaseButton(
    text: String,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    arcButtonStyle: ArcButtonStyle,
    isLoading: Boolean = false,
    loadingSpinnerColor: Color
) {
    // The lambda reads isLoadingAnim rather than isLoading so that, while a change animates, the
    // outgoing content keeps drawing its own state instead of jumping to the new one.
    AnimatedContent(isLoading) { isLoadingAnim ->
        if (isLoadingAnim) {
            // The 100dp minimum width stops the loading row from shrinking to the spinner alone;
            // with the sample 56dp icon size, the row still measures at least 100dp wide.
            Row(
                modifier = Modifier.widthIn(min = 100.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A transparent track leaves only the moving arc visible in loadingSpinnerColor,
                // and the spinner takes the same size as the button's icons.
                ArcLoadingCircleView(
                    modifier = Modifier
                        .size(arcButtonStyle.iconSize),
                    trackBackgroundColor = ArcColorPrimitives.Base.transparent,
                    trackAnimationColor = loadingSpinnerColor,
                    strokeWidth = LocalDimens.current.container.border.s
                )
            }
        } else {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The gap is added only together with the icon, so a button without a leading icon
                // has no stray space before its text.
                if (leadingIcon != null) {
                    Icon(
                        painter = leadingIcon,
                        contentDescription = null,
                        modifier = Modifier
                            .size(arcButtonStyle.iconSize)
                    )
                    Spacer(modifier = Modifier.width(LocalDimens.current.container.gap.xxxs))
                }
                // The text is shown whenever the button is not loading, even when no icons are
                // given, and stays centered if it wraps.
                ArcText(
                    style = arcButtonStyle.textStyle,
                    text = text,
                    textAlign = TextAlign.Center
                )
                if (trailingIcon != null) {
                    // This mirrors the leading gap: it sits on the inner side of the icon and
                    // appears only when a trailing icon exists.
                    Spacer(modifier = Modifier.width(LocalDimens.current.container.gap.xxxs))

                    Icon(
                        painter = trailingIcon,
                        contentDescription = null,
                        modifier = Modifier
                            .size(arcButtonStyle.iconSize)
                    )
                }
            }
        }
    }
}

/**
 * This function is composable because it reads LocalTextStyles and LocalDimens. Its 56dp icon size
 * is larger than its 24dp minHeight, so these values only suit previews.
 */
@Composable
internal fun sampleButtonStyle(): ArcButtonStyle {
    return ArcButtonStyle(
        iconSize = 56.dp,
        minHeight = 24.dp,
        textStyle = LocalTextStyles.current.label.emphasize.medium,
        verticalContentPadding = LocalDimens.current.container.padding.md,
        horizontalContentPadding = LocalDimens.current.container.padding.md,
    )
}

/**
 * Every preview wraps the button in ArcTheme so the theme's text styles and dimension tokens are
 * in place, and pads it by 16dp.
 */
@ArcPreviews
@Composable
private fun Preview_ArcBaseButton_Default() {
    ArcTheme {
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            ArcBaseButton(
                text = "Normal State",
                leadingIcon = null,
                trailingIcon = null,
                arcButtonStyle = sampleButtonStyle(),
                loadingSpinnerColor = ArcColorPrimitives.Base.grey900
            )
        }
    }
}

@ArcPreviews
@Composable
private fun Preview_ArcBaseButton_LeadingIcon() {
    ArcTheme {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            ArcBaseButton(
                text = "With Leading Icon",
                leadingIcon = rememberAvatarPainter(),
                trailingIcon = null,
                arcButtonStyle = sampleButtonStyle(),
                loadingSpinnerColor = ArcColorPrimitives.Base.grey900
            )
        }
    }
}

@ArcPreviews
@Composable
private fun Preview_ArcBaseButton_TrailingIcon() {
    ArcTheme {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            ArcBaseButton(
                text = "With Trailing Icon",
                leadingIcon = null,
                trailingIcon = rememberAvatarPainter(),
                arcButtonStyle = sampleButtonStyle(),
                loadingSpinnerColor = ArcColorPrimitives.Base.grey900
            )
        }
    }
}

@ArcPreviews
@Composable
private fun Preview_ArcBaseButton_BothIcons() {
    ArcTheme {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            ArcBaseButton(
                text = "With Both Icons",
                leadingIcon = rememberAvatarPainter(),
                trailingIcon = rememberAvatarPainter(),
                arcButtonStyle = sampleButtonStyle(),
                loadingSpinnerColor = ArcColorPrimitives.Base.grey900
            )
        }
    }
}

@ArcPreviews
@Composable
private fun Preview_ArcBaseButton_Loading() {
    ArcTheme {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Because isLoading starts as true, the text "Loading" is never drawn, and
            // AnimatedContent shows the spinner at once without a transition.
            ArcBaseButton(
                text = "Loading",
                leadingIcon = null,
                trailingIcon = null,
                arcButtonStyle = sampleButtonStyle(),
                isLoading = true,
                loadingSpinnerColor = ArcColorPrimitives.Base.grey900
            )
        }
    }
}

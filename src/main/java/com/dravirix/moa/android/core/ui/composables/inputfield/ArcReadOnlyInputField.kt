/*
 * Renders a text input look-alike that displays a value without editing. It has an optional label
 * above, a bordered card holding the text and an optional trailing icon, and an optional hint
 * below. The hasError flag drives both the border colour and the hint colour. Colours, shapes,
 * spacing and text styles are all read from theme composition locals, which the previews supply by
 * wrapping the field in ArcTheme.
 */
package com.dravirix.moa.android.core.ui.composables.inputfield

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.dravirix.moa.android.core.ui.composables.spacer.HorizontalSpacer
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.LocalShapes
import com.dravirix.moa.android.core.ui.theme.tokens.color.LocalColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.LocalDimens
import com.dravirix.moa.android.core.ui.theme.typography.LocalTextStyles

/**
 * The caller's modifier is applied to the card only, not to the outer column. With just text
 * given, the result is a bare bordered box holding that text.
 */
@Composable
fun ArcReadOnlyTextField(
    text: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    label: String? = null,
    hint: String? = null,
    hasError: Boolean = false
) {
    // Because the colour is animated state, toggling hasError fades the border between the primary
    // and danger colours instead of switching instantly. The label only names the animation for
    // tooling.
    val borderColor by animateColorAsState(
        targetValue = if (hasError) LocalColors.current.container.border.danger else LocalColors.current.container.border.primary,
        label = "borderColorAnimation"
    )
    // IntrinsicSize.Min sizes the column to the smallest height its children report, so it wraps
    // the label, card and hint without stretching.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
    ) {
        if (label != null) {
            ArcText(
                style = LocalTextStyles.current.label.default.medium,
                text = label,
                color = LocalColors.current.input.content.default
            )
            VerticalSpacer(space = LocalDimens.current.container.gap.xxs)
        }
        // The height is fixed at the Material text field minimum so the field lines up with
        // editable inputs. The Card is given no onClick, so it does not react to taps.
        Card(
            modifier = modifier
                .fillMaxWidth()
                .height(TextFieldDefaults.MinHeight),
            shape = LocalShapes.current.xs,
            colors = CardDefaults.cardColors(
                containerColor = LocalColors.current.input.background.default,
                contentColor = LocalColors.current.input.content.default
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
                focusedElevation = 0.dp,
                hoveredElevation = 0.dp,
                draggedElevation = 0.dp,
                disabledElevation = 0.dp
            ),
            border = BorderStroke(
                width = LocalDimens.current.container.border.xs,
                color = borderColor
            ),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(all = LocalDimens.current.container.padding.xs),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1f) gives the text all the width left after the icon, so long text cannot
                // push the icon out of the row.
                ArcText(
                    style = LocalTextStyles.current.paragraph.default.medium,
                    text = text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                )
                // The spacer sits inside this branch, so the gap before the icon appears only when
                // a painter is given.
                if (painter != null) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        HorizontalSpacer(
                            space = LocalDimens.current.container.gap.md
                        )
                        // A null contentDescription marks the icon as decorative, so accessibility
                        // services skip it.
                        Icon(painter = painter, contentDescription = null)
                    }
                }
            }
        }
        // The hint, like the border, switches to the error colour when hasError is true.
        if (hint != null) {
            VerticalSpacer(space = LocalDimens.current.container.gap.xxs)
            ArcText(
                style = LocalTextStyles.current.label.default.large,
                text = hint,
                color = if (hasError) LocalColors.current.input.content.error else LocalColors.current.input.content.default
            )
        }
    }
}

@Composable
@PreviewLightDark
private fun Preview_ReadOnlyTextField() {
    ArcTheme {
        ArcReadOnlyTextField(text = "ArcReadOnlyTextField")
    }
}

/**
 * Shows the error state with the label and hint both present, so the danger border and
 * error-coloured hint can be checked together in light and dark themes.
 */
@Composable
@PreviewLightDark
private fun Preview_ReadOnlyTextField_error() {
    ArcTheme {
        ArcReadOnlyTextField(
            text = "ArcReadOnlyTextField",
            label = "label",
            hint = "hint",
            hasError = true
        )
    }
}

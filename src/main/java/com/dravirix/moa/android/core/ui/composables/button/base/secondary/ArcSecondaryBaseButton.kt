/*
 * Draws an outlined secondary button whose container, content and border colors fade between
 * values taken from ArcSecondaryButtonColors. One MutableInteractionSource is shared:
 * OutlinedButton records presses into it, and its pressed state is read back to drive three color
 * helpers. Each helper picks a target color and animates it with animateColorAsState. Disabled
 * container and content colors go straight to ButtonDefaults without animation, while the border
 * helper handles the disabled case itself. The label, icons and loading spinner are drawn by
 * ArcBaseButton.
 */
package com.dravirix.moa.android.core.ui.composables.button.base.secondary

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter

import com.dravirix.moa.android.core.ui.composables.button.base.ArcBaseButton
import com.dravirix.moa.android.core.ui.composables.button.base.ArcButtonStyle
import com.dravirix.moa.android.core.ui.composables.button.base.buttonSizeStyle
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens

@Suppress("LongParameterList")
@Composable
fun ArcSecondaryBaseButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: Painter?,
    trailingIcon: Painter?,
    enabled: Boolean,
    isLoading: Boolean,
    colors: ArcSecondaryButtonColors,
    shape: Shape,
    arcButtonStyle: ArcButtonStyle
) {
    // remember keeps the same source across recompositions; it must be the instance given to
    // OutlinedButton below, or isPressed would never turn true.
    val interactionSource = remember { MutableInteractionSource() }
    // Reading .value here recomposes this function on each press change, so the helpers receive a
    // plain Boolean.
    val isPressed = interactionSource.collectIsPressedAsState().value

    val containerColor = animateSecondaryButtonContainerColor(
        colors = colors,
        isPressed = isPressed
    )
    val contentColor = animateSecondaryButtonContentColor(
        colors = colors,
        isPressed = isPressed
    )
    // Only the border helper takes enabled, because the BorderStroke is built here and
    // OutlinedButton applies no disabled color to it.
    val border = animateSecondaryButtonBorderColor(
        colors = colors,
        isPressed = isPressed,
        enabled = enabled
    )

    // The size style is chained after the caller's modifier, so both apply.
    val sizeModifier = modifier.buttonSizeStyle(arcButtonStyle)

    // When enabled is false, OutlinedButton uses the disabled colors below, so the animated
    // container and content colors show only while enabled.
    OutlinedButton(
        onClick = onClick,
        modifier = sizeModifier,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = containerColor.value,
            contentColor = contentColor.value,
            disabledContainerColor = colors.containerColorDisabled,
            disabledContentColor = colors.contentColorDisabled
        ),
        border = BorderStroke(
            localDimens.current.container.border.xs,
            border.value
        ),
        interactionSource = interactionSource,
        contentPadding = PaddingValues(horizontal = arcButtonStyle.horizontalContentPadding, vertical = arcButtonStyle.verticalContentPadding),
        content = {
            ArcBaseButton(
                text = text,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                arcButtonStyle = arcButtonStyle,
                isLoading = isLoading,
                loadingSpinnerColor = contentColor.value
            )
        }
    )
}

@Composable
private fun animateSecondaryButtonContainerColor(
    colors: ArcSecondaryButtonColors,
    isPressed: Boolean
): State<Color> {
    // The keys make remember build a new derived state whenever isPressed or colors changes, which
    // yields the new target color.
    val contentColor = remember(isPressed, colors) {
        derivedStateOf {
            if (isPressed) {
                colors.containerColorPressed
            } else {
                colors.containerColorEnabled
            }
        }
    }
    // On a press the target switches from containerColorEnabled to containerColorPressed, and the
    // returned state fades between them instead of jumping.
    return animateColorAsState(contentColor.value)
}

@Composable
private fun animateSecondaryButtonContentColor(
    colors: ArcSecondaryButtonColors,
    isPressed: Boolean
): State<Color> {
    val contentColor = remember(isPressed, colors) {
        derivedStateOf {
            if (isPressed) {
                colors.contentColorPressed
            } else {
                colors.contentColorEnabled
            }
        }
    }
    // The content color fades the same way between contentColorEnabled and contentColorPressed.
    return animateColorAsState(contentColor.value)
}

@Composable
private fun animateSecondaryButtonBorderColor(
    colors: ArcSecondaryButtonColors,
    isPressed: Boolean,
    enabled: Boolean
): State<Color> {
    val contentColor = remember(colors, isPressed, enabled) {
        derivedStateOf {
            // The disabled check comes first, so a disabled button shows borderColorDisabled even
            // while pressed.
            if (enabled.not()) {
                colors.borderColorDisabled
            } else if (isPressed) {
                colors.borderColorPressed
            } else {
                colors.borderColorEnabled
            }
        }
    }
    return animateColorAsState(contentColor.value)
}

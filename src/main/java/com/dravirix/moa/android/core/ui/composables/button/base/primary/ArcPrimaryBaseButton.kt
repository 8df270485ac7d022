/*
 * Renders a Material 3 button whose container and content colors animate between the palette's
 * enabled and pressed entries as the user presses it. A remembered interaction source is handed to
 * Button so its press state can be collected here. The two private helpers turn that press flag
 * into animated colors. Disabled colors are passed straight through without animation. The
 * animated content color also tints the loading spinner of ArcBaseButton, drawn inside, and
 * arcButtonStyle sets the size and padding.
 */
package com.dravirix.moa.android.core.ui.composables.button.base.primary

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter

import com.dravirix.moa.android.core.ui.composables.button.base.ArcBaseButton
import com.dravirix.moa.android.core.ui.composables.button.base.ArcButtonStyle
import com.dravirix.moa.android.core.ui.composables.button.base.buttonSizeStyle

@Composable
fun ArcPrimaryBaseButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: Painter?,
    trailingIcon: Painter?,
    enabled: Boolean,
    isLoading: Boolean,
    arcButtonStyle: ArcButtonStyle,
    colors: ArcPrimaryButtonColors,
    shape: Shape,
) {
    // The same instance must be passed to Button below, or isPressed never changes, because press
    // interactions reach only the source the button uses.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val animatedContainerColor by animatePrimaryButtonContainerColor(colors, isPressed)
    val animatedContentColor by animatePrimaryButtonContentColor(colors, isPressed)

    Button(
        onClick = onClick,
        modifier = modifier.buttonSizeStyle(arcButtonStyle),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = animatedContainerColor,
            contentColor = animatedContentColor,
            disabledContainerColor = colors.containerColorDisabled,
            disabledContentColor = colors.contentColorDisabled,
        ),
        interactionSource = interactionSource,
        contentPadding = PaddingValues(horizontal = arcButtonStyle.horizontalContentPadding, vertical = arcButtonStyle.verticalContentPadding),
    ) {
        // The spinner takes the animated content color so it fades together with the text and
        // icons when pressed.
        ArcBaseButton(
            text = text,
            loadingSpinnerColor = animatedContentColor,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            arcButtonStyle = arcButtonStyle,
            isLoading = isLoading,
        )
    }
}

@Composable
private fun animatePrimaryButtonContainerColor(
    colors: ArcPrimaryButtonColors,
    isPressed: Boolean,
): State<Color> {
    // Keyed on isPressed and colors, so a new target is picked whenever the press flag or the
    // palette changes.
    val targetColor = remember(isPressed, colors) {
        derivedStateOf {
            if (isPressed) {
                colors.containerColorPressed
            } else {
                colors.containerColorEnabled
            }
        }
    }

    // animateColorAsState moves from the color last shown to the new target, so releasing a press
    // fades from containerColorPressed back to containerColorEnabled instead of jumping.
    return animateColorAsState(targetColor.value)
}

@Composable
private fun animatePrimaryButtonContentColor(
    colors: ArcPrimaryButtonColors,
    isPressed: Boolean,
): State<Color> {
    val targetColor = remember(isPressed, colors) {
        derivedStateOf {
            if (isPressed) {
                colors.contentColorPressed
            } else {
                colors.contentColorEnabled
            }
        }
    }

    return animateColorAsState(targetColor.value)
}

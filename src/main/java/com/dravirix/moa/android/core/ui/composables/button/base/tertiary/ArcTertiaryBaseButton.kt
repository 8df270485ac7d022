/*
 * Draws a tertiary text button whose container and content colors fade between their enabled and
 * pressed values. TextButton sends press events into a remembered interaction source, and the two
 * color helpers read the pressed flag collected from it. The animated colors go into Material's
 * text button colors and also tint the loading spinner, while the disabled colors are used without
 * animation. The button style sets the size and the content padding.
 */
package com.dravirix.moa.android.core.ui.composables.button.base.tertiary

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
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
fun ArcTertiaryBaseButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    arcButtonStyle: ArcButtonStyle,
    shapes: Shape,
    colors: ArcTertiaryButtonColors
) {

    // This must be the same source that is passed to TextButton below. A separate one would never
    // report presses, so the colors would stay at their enabled values.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    val animatedTertiaryContainerColor by animateTertiaryButtonContainerColor(colors, isPressed)
    val animatedTertiaryContentColor by animateTertiaryButtonContentColor(colors, isPressed)

    val commonModifiers = modifier.buttonSizeStyle(arcButtonStyle)

    // When enabled is false, Material uses the disabled pair instead, so the pressed fade shows
    // only on enabled buttons.
    val buttonColors = ButtonDefaults.textButtonColors(
        containerColor = animatedTertiaryContainerColor,
        contentColor = animatedTertiaryContentColor,
        disabledContainerColor = colors.containerColorDisabled,
        disabledContentColor = colors.contentColorDisabled
    )

    TextButton(
        onClick = onClick,
        modifier = commonModifiers,
        enabled = enabled,
        shape = shapes,
        colors = buttonColors,
        interactionSource = interactionSource,
        contentPadding = PaddingValues(horizontal = arcButtonStyle.horizontalContentPadding, vertical = arcButtonStyle.verticalContentPadding),
        content = {
            ArcBaseButton(
                text = text,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                arcButtonStyle = arcButtonStyle,
                isLoading = isLoading,
                loadingSpinnerColor = animatedTertiaryContentColor
            )
        }
    )
}


@Composable
private fun animateTertiaryButtonContainerColor(colors: ArcTertiaryButtonColors, isPressed: Boolean): State<Color> {
    // The block is rebuilt when isPressed or colors changes. It picks the pressed color while the
    // button is held and the enabled color otherwise.
    val color by remember(isPressed, colors) {
        derivedStateOf {
            if (isPressed) colors.containerColorPressed else colors.containerColorEnabled
        }
    }
    // Animates toward the chosen color with the default spec, so a press and a release each fade
    // instead of snapping.
    return animateColorAsState(targetValue = color)
}

@Composable
private fun animateTertiaryButtonContentColor(colors: ArcTertiaryButtonColors, isPressed: Boolean): State<Color> {
    // Same choice as the container helper, applied to the color of the text, icons and spinner.
    val color by remember(isPressed, colors) {
        derivedStateOf {
            if (isPressed) colors.contentColorPressed else colors.contentColorEnabled
        }
    }
    return animateColorAsState(targetValue = color)
}

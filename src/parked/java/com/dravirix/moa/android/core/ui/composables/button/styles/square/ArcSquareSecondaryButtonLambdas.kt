/*
 * Builds a fixed set of composable lambdas that each render a single ArcSquareSecondaryButton,
 * always with a no-op onClick and Modifier.wrapContentSize() so the button keeps its natural size.
 * Across the set, the lambdas vary whether a ShoppingCart painter sits in leadingIcon, endIcon or
 * both, and which values go to shouldFlagReflectButtonHeight, shouldIconReflectButtonHeight and
 * overrideDefaultButtonHeight. Omitted parameters use the button's defaults. The lambdas share no
 * state, so calling one has no effect on the others.
 */
package com.dravirix.moa.android.core.ui.composables.button.styles.square

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter

import com.dravirix.moa.android.core.ui.composables.button.styles.ButtonSize

/**
 * Only text, onClick and modifier are passed, making this the reference point the other secondary
 * lambdas deviate from.
 */
internal val secondaryEnabled: @Composable () -> Unit = {
    ArcSquareSecondaryButton(
        text = "Button Enabled",
        onClick = {},
        modifier = Modifier.wrapContentSize(),
    )
}

/**
 * The sole change from secondaryEnabled besides the text is shouldFlagReflectButtonHeight = false.
 */
internal val secondaryDisabled: @Composable () -> Unit = {
    ArcSquareSecondaryButton(
        text = "Button Disabled",
        onClick = {},
        shouldFlagReflectButtonHeight = false,
        modifier = Modifier.wrapContentSize(),
    )
}

internal val secondaryWithIcon: @Composable () -> Unit = {
    ArcSquareSecondaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        modifier = Modifier.wrapContentSize(),
    )
}

/**
 * The painter goes to endIcon rather than leadingIcon, so comparing it with secondaryWithIcon
 * shows the effect of the slot alone.
 */
internal val secondaryWithIconEnd: @Composable () -> Unit = {
    ArcSquareSecondaryButton(
        text = "Button with Icon",
        endIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        modifier = Modifier.wrapContentSize(),
    )
}

internal val secondaryWithIconBoth: @Composable () -> Unit = {
    ArcSquareSecondaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        endIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        modifier = Modifier.wrapContentSize(),
    )
}

/**
 * Same as secondaryWithIcon plus shouldFlagReflectButtonHeight = false, the same flag value
 * secondaryDisabled uses without an icon.
 */
internal val secondaryWithIconWide: @Composable () -> Unit = {
    ArcSquareSecondaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        shouldFlagReflectButtonHeight = false,
        modifier = Modifier.wrapContentSize(),
    )
}

/**
 * Both reflect flags are true and no ButtonSize is given, so the default height applies.
 */
internal val secondaryWithIconFlagged: @Composable () -> Unit = {
    ArcSquareSecondaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        shouldFlagReflectButtonHeight = true,
        shouldIconReflectButtonHeight = true,
        modifier = Modifier.wrapContentSize(),
    )
}

/**
 * Flag reflects height but icon does not; the explicit ButtonSize.SMALL replaces the default
 * height, and the Medium and Large lambdas repeat this call with only that value changed.
 */
internal val secondaryWithIconSmall: @Composable () -> Unit = {
    ArcSquareSecondaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        shouldFlagReflectButtonHeight = true,
        shouldIconReflectButtonHeight = false,
        overrideDefaultButtonHeight = ButtonSize.SMALL,
        modifier = Modifier.wrapContentSize(),
    )
}

internal val secondaryWithIconMedium: @Composable () -> Unit = {
    ArcSquareSecondaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        shouldFlagReflectButtonHeight = true,
        shouldIconReflectButtonHeight = false,
        overrideDefaultButtonHeight = ButtonSize.MEDIUM,
        modifier = Modifier.wrapContentSize(),
    )
}

internal val secondaryWithIconLarge: @Composable () -> Unit = {
    ArcSquareSecondaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        shouldFlagReflectButtonHeight = true,
        shouldIconReflectButtonHeight = false,
        overrideDefaultButtonHeight = ButtonSize.LARGE,
        modifier = Modifier.wrapContentSize(),
    )
}

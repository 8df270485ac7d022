/*
 * Collects composable lambdas that each draw one ArcSquareTertiaryButton using fixed text, an
 * empty onClick and Modifier.wrapContentSize(), which measures the button at its preferred size.
 * The variants cover no icon, a leading icon, an end icon and both, then step through combinations
 * of shouldFlagReflectButtonHeight, shouldIconReflectButtonHeight and an explicit
 * overrideDefaultButtonHeight. Anything not passed falls back to the button's defaults. The
 * lambdas are independent, with nothing shared between them and no required call order.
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
 * Minimal call: no icons and no height arguments, so all of those come from
 * ArcSquareTertiaryButton's defaults.
 */
internal val tertiaryEnabled: @Composable () -> Unit = {
    ArcSquareTertiaryButton(
        text = "Button Enabled",
        onClick = {},
        modifier = Modifier.wrapContentSize(),
    )
}

/**
 * Identical to tertiaryEnabled apart from the text and shouldFlagReflectButtonHeight = false.
 */
internal val tertiaryDisabled: @Composable () -> Unit = {
    ArcSquareTertiaryButton(
        text = "Button Disabled",
        onClick = {},
        shouldFlagReflectButtonHeight = false,
        modifier = Modifier.wrapContentSize(),
    )
}

/**
 * The painter must be created inside the lambda because rememberVectorPainter needs an active
 * composition, and it is remembered across recompositions.
 */
internal val tertiaryWithIcon: @Composable () -> Unit = {
    ArcSquareTertiaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        modifier = Modifier.wrapContentSize(),
    )
}

internal val tertiaryWithIconEnd: @Composable () -> Unit = {
    ArcSquareTertiaryButton(
        text = "Button with Icon",
        endIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        modifier = Modifier.wrapContentSize(),
    )
}

/**
 * Two separate rememberVectorPainter calls fill leadingIcon and endIcon, one remembered painter
 * per call site.
 */
internal val tertiaryWithIconBoth: @Composable () -> Unit = {
    ArcSquareTertiaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        endIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        modifier = Modifier.wrapContentSize(),
    )
}

internal val tertiaryWithIconWide: @Composable () -> Unit = {
    ArcSquareTertiaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        shouldFlagReflectButtonHeight = false,
        modifier = Modifier.wrapContentSize(),
    )
}

/**
 * Both reflect flags are set to true with no size override, in contrast to the three sized lambdas
 * that follow.
 */
internal val tertiaryWithIconFlagged: @Composable () -> Unit = {
    ArcSquareTertiaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        shouldFlagReflectButtonHeight = true,
        shouldIconReflectButtonHeight = true,
        modifier = Modifier.wrapContentSize(),
    )
}

/**
 * Small, Medium and Large differ only in overrideDefaultButtonHeight; each keeps
 * shouldFlagReflectButtonHeight = true and shouldIconReflectButtonHeight = false.
 */
internal val tertiaryWithIconSmall: @Composable () -> Unit = {
    ArcSquareTertiaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        shouldFlagReflectButtonHeight = true,
        shouldIconReflectButtonHeight = false,
        overrideDefaultButtonHeight = ButtonSize.SMALL,
        modifier = Modifier.wrapContentSize(),
    )
}

internal val tertiaryWithIconMedium: @Composable () -> Unit = {
    ArcSquareTertiaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        shouldFlagReflectButtonHeight = true,
        shouldIconReflectButtonHeight = false,
        overrideDefaultButtonHeight = ButtonSize.MEDIUM,
        modifier = Modifier.wrapContentSize(),
    )
}

internal val tertiaryWithIconLarge: @Composable () -> Unit = {
    ArcSquareTertiaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        shouldFlagReflectButtonHeight = true,
        shouldIconReflectButtonHeight = false,
        overrideDefaultButtonHeight = ButtonSize.LARGE,
        modifier = Modifier.wrapContentSize(),
    )
}

/*
 * Holds ready-made composable lambdas, each composing one ArcSquarePrimaryButton with fixed text,
 * a no-op onClick and Modifier.wrapContentSize(), which lets the button measure at its own
 * preferred size instead of stretching to the incoming constraints. The lambdas differ only in
 * which icon slots are filled and in the three height arguments: shouldFlagReflectButtonHeight,
 * shouldIconReflectButtonHeight and overrideDefaultButtonHeight. Any argument left out takes the
 * button's own default. No lambda holds state or calls another, so they can be invoked in any
 * order from any composable scope.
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
 * Baseline case: text only, so every icon and height argument falls back to the button's defaults.
 */
internal val primaryEnabled: @Composable () -> Unit = {
    ArcSquarePrimaryButton(
        text = "Button Enabled",
        onClick = {},
        modifier = Modifier.wrapContentSize(),
    )
}

/**
 * Matches primaryEnabled except for the text and shouldFlagReflectButtonHeight = false; no other
 * argument differs.
 */
internal val primaryDisabled: @Composable () -> Unit = {
    ArcSquarePrimaryButton(
        text = "Button Disabled",
        onClick = {},
        shouldFlagReflectButtonHeight = false,
        modifier = Modifier.wrapContentSize(),
    )
}

/**
 * rememberVectorPainter is itself composable, so the painter is built inside the lambda body,
 * where a composition is active, and is kept across recompositions.
 */
internal val primaryWithIcon: @Composable () -> Unit = {
    ArcSquarePrimaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        modifier = Modifier.wrapContentSize(),
    )
}

internal val primaryWithIconEnd: @Composable () -> Unit = {
    ArcSquarePrimaryButton(
        text = "Button with Icon",
        endIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        modifier = Modifier.wrapContentSize(),
    )
}

/**
 * Each slot gets its own rememberVectorPainter call for the same ShoppingCart vector, so each
 * painter is remembered at its own call site.
 */
internal val primaryWithIconBoth: @Composable () -> Unit = {
    ArcSquarePrimaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        endIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        modifier = Modifier.wrapContentSize(),
    )
}

internal val primaryWithIconWide: @Composable () -> Unit = {
    ArcSquarePrimaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        shouldFlagReflectButtonHeight = false,
        modifier = Modifier.wrapContentSize(),
    )
}

/**
 * Sets both height flags to true and leaves overrideDefaultButtonHeight at its default, unlike the
 * sized variants below.
 */
internal val primaryWithIconFlagged: @Composable () -> Unit = {
    ArcSquarePrimaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        shouldFlagReflectButtonHeight = true,
        shouldIconReflectButtonHeight = true,
        modifier = Modifier.wrapContentSize(),
    )
}

/**
 * The Small, Medium and Large lambdas share shouldFlagReflectButtonHeight = true and
 * shouldIconReflectButtonHeight = false and differ only in the ButtonSize passed as
 * overrideDefaultButtonHeight, so side by side they isolate that one value.
 */
internal val primaryWithIconSmall: @Composable () -> Unit = {
    ArcSquarePrimaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        shouldFlagReflectButtonHeight = true,
        shouldIconReflectButtonHeight = false,
        overrideDefaultButtonHeight = ButtonSize.SMALL,
        modifier = Modifier.wrapContentSize(),
    )
}

internal val primaryWithIconMedium: @Composable () -> Unit = {
    ArcSquarePrimaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        shouldFlagReflectButtonHeight = true,
        shouldIconReflectButtonHeight = false,
        overrideDefaultButtonHeight = ButtonSize.MEDIUM,
        modifier = Modifier.wrapContentSize(),
    )
}

internal val primaryWithIconLarge: @Composable () -> Unit = {
    ArcSquarePrimaryButton(
        text = "Button with Icon",
        leadingIcon = rememberVectorPainter(Icons.Default.ShoppingCart),
        onClick = {},
        shouldFlagReflectButtonHeight = true,
        shouldIconReflectButtonHeight = false,
        overrideDefaultButtonHeight = ButtonSize.LARGE,
        modifier = Modifier.wrapContentSize(),
    )
}

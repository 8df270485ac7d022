/*
 * Keeps ten preset calls to ArcPillSecondaryButton, one per stored composable lambda. Together
 * they cover the plain, disabled, leading-icon, trailing-icon, two-icon, disabled-icon and active
 * forms, plus three sizes. A caller takes a lambda from the object and invokes it from composable
 * code, and the button then lays out at its wrapped content size and ignores clicks. Each lambda
 * is internal, so only this module can reach them.
 */
package com.dravirix.moa.android.core.ui.composables.button.styles.pill

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter

import com.dravirix.moa.android.core.ui.composables.button.styles.ButtonSize

/**
 * The single object instance creates its lambda values once. The painters inside those lambdas are
 * not created until a lambda is composed.
 */
object `ComposableSingletons$ArcPillSecondaryButtonKt` {


    internal val EnabledButton: @Composable () -> Unit = {
        ArcPillSecondaryButton(
            text = "Button Enabled",
            onClick = { },
            modifier = Modifier.wrapContentSize()
        )
    }

    /**
     * Only enabled is overridden here, so the difference from EnabledButton comes from that flag
     * and the label alone.
     */
    internal val DisabledButton: @Composable () -> Unit = {
        ArcPillSecondaryButton(
            text = "Button Disabled",
            onClick = { },
            modifier = Modifier.wrapContentSize(),
            enabled = false
        )
    }

    internal val LeadingIconButton: @Composable () -> Unit = {
        ArcPillSecondaryButton(
            text = "Button with Icon",
            onClick = { },
            modifier = Modifier.wrapContentSize(),
            imageVector = rememberVectorPainter(Icons.Default.ShoppingCart)
        )
    }

    /**
     * Only the trailing slot is filled, and imageVector is left to the callee's default.
     */
    internal val TrailingIconButton: @Composable () -> Unit = {
        ArcPillSecondaryButton(
            text = "Button with Icon",
            onClick = { },
            modifier = Modifier.wrapContentSize(),
            trailingIconVector = rememberVectorPainter(Icons.Default.ShoppingCart)
        )
    }

    internal val BothIconsButton: @Composable () -> Unit = {
        ArcPillSecondaryButton(
            text = "Button with Icon",
            onClick = { },
            modifier = Modifier.wrapContentSize(),
            imageVector = rememberVectorPainter(Icons.Default.ShoppingCart),
            trailingIconVector = rememberVectorPainter(Icons.Default.ShoppingCart)
        )
    }

    /**
     * A leading icon plus enabled = false, the icon counterpart of DisabledButton.
     */
    internal val LeadingIconButtonAlt: @Composable () -> Unit = {
        ArcPillSecondaryButton(
            text = "Button with Icon",
            onClick = { },
            modifier = Modifier.wrapContentSize(),
            imageVector = rememberVectorPainter(Icons.Default.ShoppingCart),
            enabled = false
        )
    }

    /**
     * The only entry in this object that turns active on, with enabled also set to true beside it.
     */
    internal val ActiveIconButton: @Composable () -> Unit = {
        ArcPillSecondaryButton(
            text = "Button with Icon",
            onClick = { },
            modifier = Modifier.wrapContentSize(),
            imageVector = rememberVectorPainter(Icons.Default.ShoppingCart),
            enabled = true,
            active = true
        )
    }

    /**
     * The SMALL, MEDIUM and LARGE entries share every other argument, so any difference among them
     * comes from buttonSize alone.
     */
    internal val SmallIconButton: @Composable () -> Unit = {
        ArcPillSecondaryButton(
            text = "Button with Icon",
            onClick = { },
            modifier = Modifier.wrapContentSize(),
            imageVector = rememberVectorPainter(Icons.Default.ShoppingCart),
            enabled = true,
            active = false,
            buttonSize = ButtonSize.SMALL
        )
    }

    internal val MediumIconButton: @Composable () -> Unit = {
        ArcPillSecondaryButton(
            text = "Button with Icon",
            onClick = { },
            modifier = Modifier.wrapContentSize(),
            imageVector = rememberVectorPainter(Icons.Default.ShoppingCart),
            enabled = true,
            active = false,
            buttonSize = ButtonSize.MEDIUM
        )
    }

    /**
     * LARGE ends the size series. Any further ButtonSize value would need its own lambda here.
     */
    internal val LargeIconButton: @Composable () -> Unit = {
        ArcPillSecondaryButton(
            text = "Button with Icon",
            onClick = { },
            modifier = Modifier.wrapContentSize(),
            imageVector = rememberVectorPainter(Icons.Default.ShoppingCart),
            enabled = true,
            active = false,
            buttonSize = ButtonSize.LARGE
        )
    }


}

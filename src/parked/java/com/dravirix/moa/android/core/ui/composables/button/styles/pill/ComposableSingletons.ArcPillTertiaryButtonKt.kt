/*
 * Provides ten ready-made ArcPillTertiaryButton calls, held as composable lambdas in one object.
 * They use the same argument sets as the primary and secondary pill objects. Each lambda must run
 * within composition, where it builds one wrap-content button with a no-op click and, for the icon
 * entries, a remembered cart painter. No lambda reads or writes shared state, so the order in
 * which they are called does not matter.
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
 * The field names here match the other two pill objects, so a caller can pick the same state from
 * each style by the same name.
 */
object `ComposableSingletons$ArcPillTertiaryButtonKt` {


    /**
     * The baseline entry has no icons and no state flags, leaving all of them to
     * ArcPillTertiaryButton's defaults.
     */
    internal val EnabledButton: @Composable () -> Unit = {
        ArcPillTertiaryButton(
            text = "Button Enabled",
            onClick = { },
            modifier = Modifier.wrapContentSize()
        )
    }

    internal val DisabledButton: @Composable () -> Unit = {
        ArcPillTertiaryButton(
            text = "Button Disabled",
            onClick = { },
            modifier = Modifier.wrapContentSize(),
            enabled = false
        )
    }

    /**
     * imageVector receives a painter from rememberVectorPainter rather than an ImageVector, so the
     * parameter must accept that painter type.
     */
    internal val LeadingIconButton: @Composable () -> Unit = {
        ArcPillTertiaryButton(
            text = "Button with Icon",
            onClick = { },
            modifier = Modifier.wrapContentSize(),
            imageVector = rememberVectorPainter(Icons.Default.ShoppingCart)
        )
    }

    internal val TrailingIconButton: @Composable () -> Unit = {
        ArcPillTertiaryButton(
            text = "Button with Icon",
            onClick = { },
            modifier = Modifier.wrapContentSize(),
            trailingIconVector = rememberVectorPainter(Icons.Default.ShoppingCart)
        )
    }

    /**
     * Both icon slots are filled, and each painter is remembered separately at its own call site.
     */
    internal val BothIconsButton: @Composable () -> Unit = {
        ArcPillTertiaryButton(
            text = "Button with Icon",
            onClick = { },
            modifier = Modifier.wrapContentSize(),
            imageVector = rememberVectorPainter(Icons.Default.ShoppingCart),
            trailingIconVector = rememberVectorPainter(Icons.Default.ShoppingCart)
        )
    }

    internal val LeadingIconButtonAlt: @Composable () -> Unit = {
        ArcPillTertiaryButton(
            text = "Button with Icon",
            onClick = { },
            modifier = Modifier.wrapContentSize(),
            imageVector = rememberVectorPainter(Icons.Default.ShoppingCart),
            enabled = false
        )
    }

    /**
     * active = true appears only in this entry, with enabled stated as true alongside it.
     */
    internal val ActiveIconButton: @Composable () -> Unit = {
        ArcPillTertiaryButton(
            text = "Button with Icon",
            onClick = { },
            modifier = Modifier.wrapContentSize(),
            imageVector = rememberVectorPainter(Icons.Default.ShoppingCart),
            enabled = true,
            active = true
        )
    }

    /**
     * Small size with a leading icon. The Medium and Large entries below repeat it with only
     * buttonSize changed.
     */
    internal val SmallIconButton: @Composable () -> Unit = {
        ArcPillTertiaryButton(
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
        ArcPillTertiaryButton(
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
     * This is the last entry. As in every entry, onClick stays empty, so a press runs no caller
     * code.
     */
    internal val LargeIconButton: @Composable () -> Unit = {
        ArcPillTertiaryButton(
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

/*
 * Holds ten fixed ArcPillPrimaryButton setups, each stored as a composable lambda that pairs a
 * label with one mix of enabled, active, icon and size arguments. Nothing runs until code in a
 * composition invokes a lambda. Each call then composes one button sized to its content, and its
 * click does nothing. The lambdas share no state, so any of them can be invoked alone or in any
 * order.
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
 * Because this is an object, its lambdas are built once, on first access, and then reused. Each
 * call composes a fresh button rather than returning a saved result.
 */
object `ComposableSingletons$ArcPillPrimaryButtonKt` {


    /**
     * Only the label, click and modifier are passed, so enabled, active, size and both icons keep
     * ArcPillPrimaryButton's own defaults.
     */
    internal val EnabledButton: @Composable () -> Unit = {
        ArcPillPrimaryButton(
            text = "Button Enabled",
            onClick = {  },
            modifier = Modifier.wrapContentSize()
        )
    }

    internal val DisabledButton: @Composable () -> Unit = {
        ArcPillPrimaryButton(
            text = "Button Disabled",
            onClick = {  },
            modifier = Modifier.wrapContentSize(),
            enabled = false
        )
    }

    /**
     * rememberVectorPainter is itself composable, so this lambda, like every icon entry, can only
     * be invoked from composable code. The painter is kept across recompositions at this call
     * site.
     */
    internal val LeadingIconButton: @Composable () -> Unit = {
        ArcPillPrimaryButton(
            text = "Button with Icon",
            onClick = {  },
            modifier = Modifier.wrapContentSize(),
            imageVector = rememberVectorPainter(Icons.Default.ShoppingCart)
        )
    }

    internal val TrailingIconButton: @Composable () -> Unit = {
        ArcPillPrimaryButton(
            text = "Button with Icon",
            onClick = {  },
            modifier = Modifier.wrapContentSize(),
            trailingIconVector = rememberVectorPainter(Icons.Default.ShoppingCart)
        )
    }

    /**
     * The two rememberVectorPainter calls sit at different call sites, so each remembers its own
     * painter even though both draw the same cart icon.
     */
    internal val BothIconsButton: @Composable () -> Unit = {
        ArcPillPrimaryButton(
            text = "Button with Icon",
            onClick = {  },
            modifier = Modifier.wrapContentSize(),
            imageVector = rememberVectorPainter(Icons.Default.ShoppingCart),
            trailingIconVector = rememberVectorPainter(Icons.Default.ShoppingCart)
        )
    }

    /**
     * Same arguments as LeadingIconButton except enabled = false, which gives the disabled case
     * with a leading icon.
     */
    internal val LeadingIconButtonAlt: @Composable () -> Unit = {
        ArcPillPrimaryButton(
            text = "Button with Icon",
            onClick = {  },
            modifier = Modifier.wrapContentSize(),
            imageVector = rememberVectorPainter(Icons.Default.ShoppingCart),
            enabled = false
        )
    }

    internal val ActiveIconButton: @Composable () -> Unit = {
        ArcPillPrimaryButton(
            text = "Button with Icon",
            onClick = {  },
            modifier = Modifier.wrapContentSize(),
            imageVector = rememberVectorPainter(Icons.Default.ShoppingCart),
            enabled = true,
            active = true
        )
    }

    /**
     * The three size entries differ only in buttonSize. They also set enabled = true and active =
     * false explicitly instead of relying on defaults.
     */
    internal val SmallIconButton: @Composable () -> Unit = {
        ArcPillPrimaryButton(
            text = "Button with Icon",
            onClick = {
            },
            modifier = Modifier.wrapContentSize(),
            imageVector = rememberVectorPainter(Icons.Default.ShoppingCart),
            enabled = true,
            active = false,
            buttonSize = ButtonSize.SMALL
        )
    }

    internal val MediumIconButton: @Composable () -> Unit = {
        ArcPillPrimaryButton(
            text = "Button with Icon",
            onClick = {
            },
            modifier = Modifier.wrapContentSize(),
            imageVector = rememberVectorPainter(Icons.Default.ShoppingCart),
            enabled = true,
            active = false,
            buttonSize = ButtonSize.MEDIUM
        )
    }

    internal val LargeIconButton: @Composable () -> Unit = {
        ArcPillPrimaryButton(
            text = "Button with Icon",
            onClick = {
            },
            modifier = Modifier.wrapContentSize(),
            imageVector = rememberVectorPainter(Icons.Default.ShoppingCart),
            enabled = true,
            active = false,
            buttonSize = ButtonSize.LARGE
        )
    }


}

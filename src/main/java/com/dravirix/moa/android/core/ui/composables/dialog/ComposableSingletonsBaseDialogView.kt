/*
 * Holds composable lambdas that render BaseDialogView with fixed plain-string sample texts and
 * no-op button callbacks. It also holds two lambdas that place each of those bodies inside a
 * Material3 Surface.
 */
package com.dravirix.moa.android.core.ui.composables.dialog

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object ComposableSingletonsBaseDialogView {

    internal val dialogBodyOne = @Composable {
        BaseDialogView(
            title = "title",
            description = "Description Text",
            actionButtonText = "buttonText",
            cancelButtonText = "cancelText",
            onActionButtonClicked = { },
            onCancelButtonClicked = { },
        )
    }

    /**
     * The Surface draws the theme's background and content colour behind the body, which
     * BaseDialogView alone would not get.
     */
    internal val dialogSurfaceOne = @Composable {
        Surface(content = dialogBodyOne)
    }

    internal val dialogBodyTwo = @Composable {
        BaseDialogView(
            title = "title",
            description = "Description Text",
            actionButtonText = "buttonText",
            cancelButtonText = "cancelText",
            onActionButtonClicked = { },
            onCancelButtonClicked = { },
        )
    }

    internal val dialogSurfaceTwo = @Composable {
        Surface(content = dialogBodyTwo)
    }
}

/*
 * Holds composable sample lambdas that render BaseDialogView with fixed placeholder strings and
 * no-op callbacks. One pair passes icon as null and the other leaves icon at its default, and each
 * pair has a second lambda that wraps the first in a Material 3 Surface.
 */
package com.dravirix.moa.android.features.timeslots.ui.composables.dialog

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * Lambda-related static variables for BaseDialogView.kt
 */
internal object ComposableSingletonsBaseDialogViewKt {

    // Sample dialog with an explicitly empty icon
    val dialogPreviewContent: @Composable () -> Unit = {
        BaseDialogView(
            title = "title",
            description = "Description Text",
            closeButtonText = "cancelText",
            onDismissRequest = {},
            onActionButtonClicked = {},
            actionButtonText = "buttonText",
            icon = null
        )
    }

    /**
     * Passes the content lambda itself as the Surface content, so this shows the null-icon sample
     * on a themed surface.
     */
    val dialogPreviewSurface: @Composable () -> Unit = {
        Surface(content = dialogPreviewContent)
    }

    // Sample dialog relying on the default icon
    val dialogPreviewContentDefaultIcon: @Composable () -> Unit = {
        BaseDialogView(
            title = "title",
            description = "Description Text",
            closeButtonText = "cancelText",
            onDismissRequest = {},
            onActionButtonClicked = {},
            actionButtonText = "buttonText"
        )
    }

    /**
     * Mirrors dialogPreviewSurface with the default-icon sample, so the two can be compared side
     * by side.
     */
    val dialogPreviewSurfaceDefaultIcon: @Composable () -> Unit = {
        Surface(content = dialogPreviewContentDefaultIcon)
    }
}

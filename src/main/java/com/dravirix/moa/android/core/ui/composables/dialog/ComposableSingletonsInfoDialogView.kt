/*
 * Holds one composable lambda that shows InfoDialogView with a sample title, an empty description
 * and a no-op dismiss callback. Preview_InfoDialogView invokes it inside ArcTheme.
 */
package com.dravirix.moa.android.core.ui.composables.dialog

import androidx.compose.runtime.Composable

internal object ComposableSingletonsInfoDialogView {
    internal val infoDialog = @Composable {
        InfoDialogView(
            title = "Title",
            description = "",
            onDismissRequest = { },
        )
    }
}

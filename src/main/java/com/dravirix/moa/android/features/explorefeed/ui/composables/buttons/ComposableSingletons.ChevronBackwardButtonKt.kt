/*
 * Holds one composable lambda, built once under key 1488235505, that draws ChevronBackwardButton
 * with an empty click handler, so a click does nothing.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.buttons

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ClassName")
internal object ComposableSingletonsChevronBackwardButtonKt {
    @Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
    internal val `lambda$1488235505` = composableLambdaInstance(
        key = 1488235505,
        tracked = false,
    ) @Composable {
        ChevronBackwardButton(onClick = {})
    } as @Composable () -> Unit
}

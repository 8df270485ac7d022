/*
 * Keeps one composable lambda that draws P24OverviewHeaderView at full width, and a second that
 * places it inside a Material Surface.
 */
package com.dravirix.moa.walletui.ui.screens.p24only

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object `ComposableSingletons$P24OverviewHeaderKt` {

    internal val `lambda$-741008178`: @Composable () -> Unit = {
        P24OverviewHeaderView(
            {},
            Modifier.fillMaxWidth()
        )
    }

    internal val `lambda$-1812543598`: @Composable () -> Unit = {
        Surface(content = `lambda$-741008178`)
    }
}

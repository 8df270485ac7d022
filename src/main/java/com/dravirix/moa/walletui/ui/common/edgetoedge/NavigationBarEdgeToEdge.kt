package com.dravirix.moa.walletui.ui.common.edgetoedge

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Custom extension that makes content edge-to-edge for NavigationBar when required
 */
@Composable
fun Modifier.navigationBarEdgeToEdge(): Modifier {
    var modifier = this
    // Inset padding is added only in edge-to-edge mode; otherwise the receiver comes back
    // unchanged.
    if (isEdgeToEdgeModeEnabled()) {
        modifier = modifier.navigationBarsPadding()
    }
    return modifier
}

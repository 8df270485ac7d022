package com.dravirix.moa.walletui.ui.common.edgetoedge

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Custom extension that makes content edge-to-edge for StatusBar when required
 */
@Composable
fun Modifier.statusBarEdgeToEdge(): Modifier {
    var modifier = this
    // Status bar padding is applied only in edge-to-edge mode; in other cases the modifier chain
    // is returned untouched.
    if (isEdgeToEdgeModeEnabled()) {
        modifier = modifier.statusBarsPadding()
    }
    return modifier
}

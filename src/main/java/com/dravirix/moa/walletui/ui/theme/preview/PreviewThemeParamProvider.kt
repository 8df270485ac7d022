package com.dravirix.moa.walletui.ui.theme.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/** Previews a view in both flavours: P24 (false) and MOA (true). */
class PreviewThemeParamProvider : PreviewParameterProvider<Boolean> {
    /**
     * Each value gives one preview, P24 first.
     */
    override val values = sequenceOf(false, true)
}

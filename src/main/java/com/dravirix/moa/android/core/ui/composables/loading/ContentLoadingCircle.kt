/*
 * Shows a themed circular loading indicator at a fixed size, with an animated arc in running apps
 * and a still arc when previews or inspection render it. Two previews render it under the default
 * and the encore theme.
 */
package com.dravirix.moa.android.core.ui.composables.loading

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp

import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.primitives.ArcSizePrimitives
import com.dravirix.moa.android.core.ui.theme.tokens.color.encore
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.core.ui.composables.helpers.DravirixPreviews
import com.dravirix.moa.android.core.ui.composables.helpers.EncorePreviews

/**
 * Default colors are read from localColors when the function runs, so they follow whichever
 * ArcTheme wraps the call. The fixed s20 size comes first in the modifier chain, so any size in
 * the caller's modifier is bound by it.
 */
@Composable
public fun ArcLoadingCircleView(
    modifier: Modifier = Modifier,
    trackBackgroundColor: Color = localColors.current.button.content.primary.inactive,
    trackAnimationColor: Color = localColors.current.button.content.primary.default,
    strokeWidth: Dp = ArcSizePrimitives.s2
) {
    // In inspection mode a fixed determinate progress is drawn instead of the animation
    if (LocalInspectionMode.current) {
        // The progress lambda returns 0.7f, drawing seventy percent of the arc as a still frame.
        CircularProgressIndicator(
            progress = { 0.7f },
            modifier = Modifier
                .size(ArcSizePrimitives.s20)
                .then(modifier),
            color = trackAnimationColor,
            strokeWidth = strokeWidth,
            trackColor = trackBackgroundColor
        )
    } else {
        // Without a progress value the indicator spins continuously.
        CircularProgressIndicator(
            modifier = Modifier
                .size(ArcSizePrimitives.s20)
                .then(modifier),
            color = trackAnimationColor,
            strokeWidth = strokeWidth,
            trackColor = trackBackgroundColor
        )
    }
}

@DravirixPreviews
@Composable
private fun Preview_ContentLoadingCircle_Dravirix() {
    ArcTheme {
        ArcLoadingCircleView()
    }
}

@EncorePreviews
@Composable
private fun Preview_ContentLoadingCircle_Encore() {
    // Passing encore swaps the color tokens, so the same defaults resolve to encore colors.
    ArcTheme(encore) {
        ArcLoadingCircleView()
    }
}

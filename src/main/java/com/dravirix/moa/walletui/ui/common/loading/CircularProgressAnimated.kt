package com.dravirix.moa.walletui.ui.common.loading

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** The spinning progress indicator that buttons show while they are busy. */
@Composable
fun CircularProgressAnimated(
    modifier: Modifier = Modifier,
    color: Color,
    strokeWidth: Dp,
) {
    // No progress value is passed, so the indicator is indeterminate and spins for as long as it
    // is composed.
    CircularProgressIndicator(modifier = modifier, color = color, strokeWidth = strokeWidth)
}

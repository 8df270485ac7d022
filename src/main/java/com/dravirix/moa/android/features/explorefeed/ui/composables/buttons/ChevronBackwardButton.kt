/*
 * Draws a back chevron icon button with no background fill, 48 dp with a 20 dp icon by default,
 * that just forwards taps to onClick; a light/dark preview renders it under the default theme.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.buttons

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.tokens.color.LocalColors
import com.dravirix.moa.android.features.explorefeed.R

@Composable
internal fun ChevronBackwardButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    buttonSize: Dp = 48.dp,
    iconSize: Dp = 20.dp
) {
    // Only size is added to the caller's modifier, so unlike the bookmark button there is no clip
    // or background fill.
    IconButton(
        onClick = onClick,
        modifier = modifier.size(buttonSize)
    ) {
        // Tint is the theme's secondary button default color, fixed whatever the pressed state.
        Icon(
            painter = painterResource(R.drawable.ic_chevron_backward),
            contentDescription = contentDescription,
            modifier = Modifier.size(iconSize),
            tint = LocalColors.current.button.content.secondary.default
        )
    }
}

@PreviewLightDark
@Composable
private fun ChevronBackwardButton_Preview() {
    ArcTheme {
        ChevronBackwardButton(
            onClick = { }
        )
    }
}

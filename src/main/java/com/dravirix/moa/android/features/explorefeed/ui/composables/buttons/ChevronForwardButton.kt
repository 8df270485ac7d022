/*
 * Draws a clickable forward-chevron icon on a filled background clipped to the theme's full shape,
 * with colors and sizes defaulting to theme tokens; two previews render it under the default theme
 * and under a forced color scheme.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.ui.theme.ArcForceColorScheme
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.localShapes
import com.dravirix.moa.android.core.ui.theme.tokens.color.encore
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.features.explorefeed.R

/**
 * The default background is read from the local colors when the call is composed, so it follows
 * whatever theme wraps the caller.
 */
@Composable
fun ChevronForwardButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = localColors.current.action.subtle.background.selectable.default,
    contentDescription: String? = null,
    buttonSize: Dp = 36.dp,
    iconSize: Dp = 20.dp,
) {
    // The clip comes before the background, so the fill is drawn inside the shape rather than as a
    // square.
    IconButton(
        onClick = onClick,
        modifier = modifier
            .clip(localShapes.current.full)
            .size(buttonSize)
            .background(backgroundColor)
    ) {
        // The tint ignores backgroundColor, and a null contentDescription leaves the icon without
        // a spoken label.
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_forward),
            contentDescription = contentDescription,
            modifier = Modifier.size(iconSize),
            tint = localColors.current.content.primary
        )
    }
}

@Preview
@Composable
private fun ChevronRightButton_PreviewArc() = ArcTheme {
    ChevronForwardButton(
        onClick = {},
    )
}

@Preview
@Composable
private fun ChevronRightButton_PreviewEncore() = ArcForceColorScheme(
    colorScheme = encore
) {
    ChevronForwardButton(
        onClick = {},
    )
}

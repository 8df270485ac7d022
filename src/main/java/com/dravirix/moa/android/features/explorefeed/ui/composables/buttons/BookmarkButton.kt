/*
 * Draws a round bookmark icon button whose filled or outlined icon is chosen by the caller's
 * isBookmarked flag. It keeps no state: a tap only calls onBookmarkClick, so the caller must flip
 * the flag for the icon to change. Two previews show it under the default theme and under a forced
 * color scheme.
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
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dravirix.moa.android.core.ui.theme.ArcForceColorScheme
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.LocalShapes
import com.dravirix.moa.android.core.ui.theme.tokens.color.LocalColors
import com.dravirix.moa.android.core.ui.theme.tokens.color.encore
import com.dravirix.moa.android.features.explorefeed.R

/**
 * Defaults read theme locals at call time, so colors follow the surrounding theme.
 */
@Composable
internal fun BookmarkButton(
    onBookmarkClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalColors.current.container.background.primary,
    contentDescription: String? = null,
    buttonSize: Dp = 32.dp,
    iconSize: Dp = 20.dp,
    isBookmarked: Boolean = false
) {
    // Clip comes before background so the fill is painted only inside the theme's full shape; with
    // the order reversed the background would stay square.
    IconButton(
        onClick = onBookmarkClick,
        modifier = modifier
            .clip(LocalShapes.current.full)
            .size(buttonSize)
            .background(backgroundColor)
    ) {
        // Only the drawable switches with isBookmarked; the tint stays the same primary content
        // color in both states.
        Icon(
            painter = painterResource(
                if (isBookmarked) R.drawable.ic_bookmark_filled
                else R.drawable.ic_bookmark
            ),
            contentDescription = contentDescription,
            modifier = Modifier.size(iconSize),
            tint = LocalColors.current.content.primary
        )
    }
}


@PreviewLightDark
@Composable
private fun BookmarkButton_PreviewArc() {
    ArcTheme {
        BookmarkButton(
            onBookmarkClick = { }
        )
    }
}

@Preview
@Composable
private fun BookmarkButton_PreviewEncore() {
    ArcForceColorScheme(encore) {
        BookmarkButton(
            onBookmarkClick = { }
        )
    }
}

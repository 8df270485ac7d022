/*
 * Draws a single-line, pill-shaped label tile that calls a callback when tapped, styled entirely
 * from theme tokens, with a preview under one color scheme.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.tiles

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.ArcForceColorScheme
import com.dravirix.moa.android.core.ui.theme.tokens.color.LocalColors
import com.dravirix.moa.android.core.ui.theme.tokens.color.Encore
import com.dravirix.moa.android.core.ui.theme.LocalShapes
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.LocalDimens
import com.dravirix.moa.android.core.ui.theme.typography.LocalTextStyles

@Composable
fun Tile(
    text: String,
    onItemClick: () -> Unit
) {
    val bg = LocalColors.current.action.subtle.background.selectable.default
    val shape = LocalShapes.current.full
    // Clipping comes before clickable so the press ripple stays inside the shape rather than
    // spilling into the corners.
    val clickableModifier = Modifier
        .background(bg, shape)
        .clip(shape)
        .clickable(onClick = onItemClick)    

    // Padding follows clickable, so the padded area is part of the tap target; horizontal padding
    // adds two tokens, making the pill wider than it is tall.
    Box(
        modifier = clickableModifier.padding(
            horizontal = LocalDimens.current.container.padding.xxxs +  LocalDimens.current.container.padding.xxs,
            vertical = LocalDimens.current.container.padding.xxs,
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Long labels stay on one line and end with an ellipsis instead of wrapping.
        ArcText(
            text = text,
            style = LocalTextStyles.current.label.emphasize.medium,
            maxLines = 1,
            color = LocalColors.current.action.subtle.content.selectable.default,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Preview
@Composable
private fun Tile_Preview_Encore() {
    // The Encore scheme supplies the color tokens the tile reads.
    ArcForceColorScheme(colorScheme = Encore) {
        Box {
            Tile("Comedy and stand-up") {}
        }
    }
}

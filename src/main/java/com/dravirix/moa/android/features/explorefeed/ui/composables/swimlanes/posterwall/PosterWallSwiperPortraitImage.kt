/*
 * Draws a fixed-size portrait poster tile that loads an image from a URL and forwards taps to the
 * caller. A shimmer placeholder covers the image until the image's load callbacks hide it. The
 * shimmer flag is the only state, and only those callbacks change it. Combining the reload key and
 * the URL into one key forces a fresh image whenever either value changes.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.posterwall

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.ui.composables.image.DravirixAsyncImage
import com.dravirix.moa.android.core.ui.theme.ArcForceColorScheme
import com.dravirix.moa.android.core.ui.theme.tokens.color.encore
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.features.explorefeed.R
import com.dravirix.moa.android.features.explorefeed.ui.composables.shimmer.BoxShimmerShape

/**
 * The outer box, the image and the shimmer all use this 224 by 177 dp size, so the shimmer exactly
 * covers the image.
 */
private val IMAGE_HEIGHT = 224.dp
private val IMAGE_WIDTH = 177.dp

@Composable
internal fun PosterWallSwiperPortraitImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    onSwimLaneItemClick: () -> Unit,
    imageReloadKey: Int = 0
) {
    // Starts true so the placeholder shows before any callback arrives. It is remembered outside
    // the key block, so it survives image recreation until the new image's onLoading callback sets
    // it again.
    var showShimmer by remember { mutableStateOf(true) }
    // Modifier order matters here. The border is drawn at full size, the 1dp padding insets the
    // content, and the clip rounds that content with the same radius. Because clickable comes
    // after clip, the click area and ripple stay inside the rounded shape.
    Box(
        modifier = modifier
            .width(IMAGE_WIDTH)
            .height(IMAGE_HEIGHT)
            .border(
                width = localDimens.current.container.border.xs,
                color = localColors.current.container.border.tertiary,
                shape = RoundedCornerShape(
                    localDimens.current.container.radius.md
                )
            )
            .padding(1.dp) // Leaves some space between border and image: 1dp
            .clip(RoundedCornerShape(localDimens.current.container.radius.md))
            .clickable(onClick = onSwimLaneItemClick)

    ) {
        // Recreates the image whenever the reload key or the URL changes
        key("$imageReloadKey-$imageUrl") {
            // FillBounds stretches the image to the full tile, ignoring its aspect ratio. An error
            // hides the shimmer just as success does, so the fallback drawable stays visible
            // instead of a never-ending placeholder.
            DravirixAsyncImage(
                imageUrl,
                modifier = Modifier
                    .width(IMAGE_WIDTH)
                    .height(IMAGE_HEIGHT),
                contentScale = ContentScale.FillBounds,
                errorResId = R.drawable.img_fallback_square,
                onLoading = {
                    showShimmer = true
                },
                onSuccess = {
                    showShimmer = false
                },
                onError = {
                    showShimmer = false
                }
            )
        }
        // Declared after the image inside the Box, so it is stacked on top and hides the image
        // while loading.
        if (showShimmer) {
            BoxShimmerShape(
                modifier = Modifier
                    .height(IMAGE_HEIGHT)
                    .width(IMAGE_WIDTH)
            )
        }
    }
}

@Composable
private fun PosterWallSwiperPortraitImage_Preview() {
    // Previews the tile inside ArcForceColorScheme with encore, using a no-op click handler and
    // the default modifier and reload key.
    ArcForceColorScheme(encore) {
        PosterWallSwiperPortraitImage(
            imageUrl = "",
            onSwimLaneItemClick = {}
        )
    }
}

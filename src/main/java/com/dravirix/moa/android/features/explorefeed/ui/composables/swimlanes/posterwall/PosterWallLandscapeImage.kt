/*
 * Draws a clickable poster-wall tile. It loads a remote image into a bordered, rounded box that
 * keeps a 1.6 width-to-height ratio, with a minimum height picked from the device type. A
 * remembered loading flag links the image loader and a shimmer placeholder: the loader's callbacks
 * set the flag, and the shimmer covers the image while it is true. Three previews show the tile on
 * a phone and on two tablet-sized specs, in the encore color scheme.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.posterwall

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravirix.moa.android.core.ui.composables.image.DravirixAsyncImage
import com.dravirix.moa.android.core.ui.theme.ArcForceColorScheme
import com.dravirix.moa.android.core.ui.theme.tokens.color.encore
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.windowsize.DeviceType
import com.dravirix.moa.android.core.ui.windowsize.rememberDeviceType
import com.dravirix.moa.android.features.explorefeed.R
import com.dravirix.moa.android.features.explorefeed.ui.composables.shimmer.BoxShimmerShape
import com.dravirix.moa.android.features.explorefeed.util.scaledDp

/**
 * Base minimum height, which scaledDp combines with the device multiplier.
 */
private val BASE_IMAGE_HEIGHT = 224.dp
/**
 * Width divided by height, so a 400dp-wide tile asks for a height of 400 / 1.6 = 250dp.
 */
private const val IMAGE_ASPECT = 1.6f

@Composable
fun PosterWallLandscapeImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    onSwimLaneItemClick: () -> Unit,
    imageReloadKey: Int = 0,
) {
    // Tablet gives 1.7 and LargeTablet gives 1.5. Every other device type keeps 1.
    val multiplier =
        when (rememberDeviceType()) {
            DeviceType.Tablet -> 1.7f
            DeviceType.LargeTablet -> 1.5f
            else -> 1f
        }
    val imageHeight = scaledDp(BASE_IMAGE_HEIGHT, multiplier)

    // Starts true so the shimmer shows before the first loader callback. Because it is remembered,
    // a change of key alone does not reset it; only onLoading sets it back to true.
    val isLoading = remember { mutableStateOf(true) }

    // Modifier order matters here. The border is drawn before the 1dp padding, so the clipped
    // image sits inside the border line. Clickable comes after clip, so its touch feedback stays
    // within the rounded corners.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .aspectRatio(IMAGE_ASPECT)
                .heightIn(min = imageHeight)
                .border(
                    width = localDimens.current.container.border.xs,
                    color = localColors.current.container.border.tertiary,
                    shape = RoundedCornerShape(localDimens.current.container.radius.md),
                ).padding(1.dp)
                .clip(RoundedCornerShape(localDimens.current.container.radius.md))
                .clickable(onClick = onSwimLaneItemClick),
        contentAlignment = Alignment.TopStart,
    ) {
        // A new reload key or URL restarts the image load
        key("$imageReloadKey-$imageUrl") {
            // Success and error both end the loading state. On error, the errorResId drawable is
            // shown in place of the image.
            DravirixAsyncImage(
                modifier = Modifier.matchParentSize(),
                model = imageUrl,
                contentScale = ContentScale.Crop,
                errorResId = R.drawable.img_fallback_square,
                onLoading = { isLoading.value = true },
                onSuccess = { isLoading.value = false },
                onError = { isLoading.value = false },
            )
        }

        // The shimmer is declared after the image in the Box, so it is drawn on top of the image
        // until loading ends.
        if (isLoading.value) {
            BoxShimmerShape(
                modifier =
                    Modifier
                        .matchParentSize()
                        .clip(RoundedCornerShape(localDimens.current.container.radius.md)),
            )
        }
    }
}

/**
 * Phone preview of a single tile, using the default full width.
 */
@Preview(showBackground = true, device = Devices.PIXEL_9_PRO_XL)
@Composable
private fun PosterWallLandscapeImage_Preview() {
    ArcForceColorScheme(colorScheme = encore) {
        PosterWallLandscapeImage(
            imageUrl = "",
            imageReloadKey = 0,
            onSwimLaneItemClick = {},
        )
    }
}

@Preview(showBackground = true, device = "spec:width=800dp,height=1280dp,dpi=240,isRound=false,chinSize=0dp,orientation=portrait")
@Composable
private fun PosterWallLandscapeImage_Preview_MediumTablet() {
    ArcForceColorScheme(colorScheme = encore) {
        // The fixed 400dp width makes the ratio ask for a 250dp height, while heightIn still
        // applies the tablet minimum.
        Box(modifier = Modifier.width(400.dp)) {
            PosterWallLandscapeImage(
                imageUrl = "",
                imageReloadKey = 0,
                onSwimLaneItemClick = {},
            )
        }
    }
}

/**
 * Landscape tablet spec, with the same 400dp wrapper as the portrait tablet preview.
 */
@Preview(showBackground = true, device = "spec:width=1280dp,height=800dp,dpi=240")
@Composable
private fun PosterWallLandscapeImage_Preview_Tablet() {
    ArcForceColorScheme(colorScheme = encore) {
        Box(modifier = Modifier.width(400.dp)) {
            PosterWallLandscapeImage(
                imageUrl = "",
                imageReloadKey = 0,
                onSwimLaneItemClick = {},
            )
        }
    }
}

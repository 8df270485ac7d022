/*
 * Draws one small, clickable swimlane card: a square image with a shimmer placeholder, above a
 * one-line title. The device type picks a scale factor and a padding token, and scaledDp applies
 * the factor to the card and image sizes. A remembered isLoading flag is set by the image's load
 * callbacks and decides whether the shimmer shows. The previews render the same sample card under
 * a forced encore color scheme and under ArcTheme.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.swipers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.ui.composables.image.DravirixAsyncImage
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.ArcForceColorScheme
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.localShapes
import com.dravirix.moa.android.core.ui.theme.tokens.color.encore
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.theme.typography.localTextStyles
import com.dravirix.moa.android.core.ui.windowsize.DeviceType
import com.dravirix.moa.android.core.ui.windowsize.rememberDeviceType
import com.dravirix.moa.android.features.explorefeed.R
import com.dravirix.moa.android.features.explorefeed.ui.composables.shimmer.BoxShimmerShape
import com.dravirix.moa.android.features.explorefeed.util.scaledDp

/**
 * Changing imageReloadKey recreates the image composable, so the image can reload even when
 * imageUrl stays the same.
 */
@Composable
fun SwiperS(
    imageUrl: String,
    title: String,
    onSwimLaneItemClick: () -> Unit,
    imageReloadKey: Int = 0,
) {

    val deviceType = rememberDeviceType()
    // Tablet uses 1.7, LargeTablet uses 1.5 and every other type uses 1, so only tablet-class
    // devices get enlarged sizes.
    val dimensionScaler = when (deviceType) {
        DeviceType.Tablet -> 1.7f
        DeviceType.LargeTablet -> 1.5f
        else -> 1f
    }
    val localColorScheme = localColors.current
    val dimensions = localDimens.current

    // The same token serves as the card's inner padding and as the spacer between the image and
    // the title.
    val itemPadding = when(deviceType) {
        DeviceType.Tablet -> dimensions.container.gap.xs
        DeviceType.LargeTablet -> dimensions.container.gap.sm
        else -> dimensions.container.gap.xxs
    }

    // The base sizes are a 130 by 158 dp card and a 114 dp square image, each scaled by the same
    // factor.
    val imageAreaWidth = scaledDp(130.dp, dimensionScaler)
    val imageAreaHeight = scaledDp(158.dp, dimensionScaler)
    val imageSize = scaledDp(114.dp, dimensionScaler)
    // The flag starts true, so the shimmer shows before any callback fires. It is not keyed on the
    // URL, so onLoading must set it back to true when a new image starts.
    var isLoading by remember {
        mutableStateOf(true)
    }

    // The background is drawn with the same rounded shape before clip. clickable comes after clip,
    // so the ripple stays inside the rounded corners. Padding comes last, so the whole card is the
    // touch target.
    Column(
        modifier = Modifier
            .width(imageAreaWidth)
            .height(imageAreaHeight)
            .background(
                localColorScheme.container.background.secondary,
                RoundedCornerShape(dimensions.container.radius.md)
            )
            .clip(RoundedCornerShape(dimensions.container.radius.md))
            .clickable(onClick = onSwimLaneItemClick)
            .padding(itemPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(imageSize)
                .clip(localShapes.current.sm),
            contentAlignment = Alignment.TopStart,
        ) {
            // The shimmer is composed before the image, so the image draws over it. The shimmer
            // leaves the tree once loading ends.
            if (isLoading) {
                BoxShimmerShape(Modifier.matchParentSize())
            }

            // the image is recreated whenever the reload key or the URL changes
            key("${imageReloadKey}-${imageUrl}") {
                // onError also clears the flag, so the fallback drawable shows instead of a
                // shimmer that never ends.
                DravirixAsyncImage(
                    modifier = Modifier.size(imageSize),
                    model = imageUrl,
                    contentScale = ContentScale.Crop,
                    errorResId = R.drawable.img_fallback_square,
                    onLoading = {
                        isLoading = true
                    },
                    onError = {
                        isLoading = false
                    },
                    onSuccess = {
                        isLoading = false
                    },
                )
            }
        }

        VerticalSpacer(itemPadding)
        // Start alignment overrides the column's centered alignment for the title only, and
        // maxLines keeps long titles to one line.
        ArcText(
            text = title,
            modifier = Modifier.align(Alignment.Start),
            style = localTextStyles.current.title.emphasize.xxxSmall,
            color = localColors.current.content.primary,
            maxLines = 1,
        )
    }
}

/**
 * Renders the card inside the encore color scheme, in both light and dark modes.
 */
@PreviewLightDark
@Composable
private fun SwiperS_Preview_Encore() {
    ArcForceColorScheme(encore) {
        SwiperS(
            imageUrl = "https://example.com/event.jpg",
            title = "Sample Concert",
            onSwimLaneItemClick = {}
        )
    }
}

@PreviewLightDark
@Composable
private fun SwiperS_Preview_Arc() {
    // Same sample as the encore preview, but under the default ArcTheme.
    ArcTheme {
        SwiperS(
            imageUrl = "https://example.com/event.jpg",
            title = "Sample Concert",
            onSwimLaneItemClick = {}
        )
    }
}


@PreviewLightDark
@Composable
private fun SwiperS_Preview_Tablet() {
    // The card's size here comes from whatever device type rememberDeviceType reports in the
    // preview environment.
    ArcTheme {
        SwiperS(
            imageUrl = "https://example.com/event.jpg",
            title = "Sample Concert",
            onSwimLaneItemClick = {}
        )
    }
}

@PreviewLightDark
@Composable
private fun SwiperS_Preview_MediumTablet() {
    // The content matches the other ArcTheme previews, so any difference comes only from the
    // preview environment.
    ArcTheme {
        SwiperS(
            imageUrl = "https://example.com/event.jpg",
            title = "Sample Concert",
            onSwimLaneItemClick = {}
        )
    }
}

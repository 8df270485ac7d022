/*
 * Draws one fixed-size swimlane card: a square image with a shimmer placeholder above a one-line
 * title, and the whole card is one click target. The device type from rememberDeviceType picks the
 * scale factor, the gap between image and title, and the title heights, so phone, tablet and
 * large-tablet layouts differ only in those values. One remembered flag ties the image loader to
 * the shimmer, and the private previews render the card under both color schemes and at two
 * tablet-sized windows.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.swipers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.ui.composables.image.DravirixAsyncImage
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
 * imageReloadKey defaults to 0, so the image is only rebuilt when the caller changes this number
 * or passes a different URL.
 */
@Composable
fun SwiperM(
    imageUrl: String,
    title: String,
    onSwimLaneItemClick: () -> Unit,
    imageReloadKey: Int = 0,
) {
    val deviceType = rememberDeviceType()
    val defBoxWidth = 230.dp
    val defBoxHeight = 278.dp
    val defImageSize = 214.dp
    // Only Tablet gets the taller 28dp title line. LargeTablet and every other type use 24dp.
    val titleBaseHeight = if (deviceType == DeviceType.Tablet) 28.dp else 24.dp
    // Any device type other than the two tablet types keeps the unscaled 1.0 base sizes.
    val scaleFactor = when (deviceType) {
        DeviceType.Tablet -> 1.7f
        DeviceType.LargeTablet -> 1.5f
        else -> 1.0f
    }
    val arrangementSpace = when (deviceType) {
        DeviceType.Tablet -> localDimens.current.container.gap.xs
        DeviceType.LargeTablet -> localDimens.current.container.gap.sm
        else -> localDimens.current.container.gap.xxs
    }
    // The base card, image and title sizes are all passed to scaledDp with the same factor, so
    // they change together.
    val scaledDefBoxWidth = scaledDp(defBoxWidth, scaleFactor)
    val scaledDefBoxHeight = scaledDp(defBoxHeight, scaleFactor)
    val scaledDefImageSize = scaledDp(defImageSize, scaleFactor)
    // The title base height is not passed to scaledDp. It changes only through the Tablet check
    // above.
    val scaledTitleBaseHeight = titleBaseHeight
    // For Tablet this gives 20dp + 28dp = 48dp. Every other type, LargeTablet included, gets a
    // fixed 40dp title box.
    val titleBoxHeight = if (deviceType == DeviceType.Tablet) {
        20.dp + scaledTitleBaseHeight
    } else {
        40.dp
    }

    // Starts true so the placeholder shows before the first load callback. It is held outside the
    // key block below, so it keeps its value when the image is rebuilt.
    var shimmerVisibility by remember {
        mutableStateOf(true)
    }

    // The background is drawn with the shape before clip, and clickable comes after clip, so the
    // click feedback stays inside the rounded shape. Padding comes last, so the padded border area
    // still takes clicks.
    Column(
        modifier = Modifier
            .width(scaledDefBoxWidth)
            .height(scaledDefBoxHeight)
            .background(
                localColors.current.container.background.secondary,
                localShapes.current.md,
            )
            .clip(localShapes.current.md)
            .clickable(onClick = onSwimLaneItemClick)
            .padding(localDimens.current.container.padding.xxs),
        verticalArrangement = Arrangement.spacedBy(arrangementSpace, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clips image and shimmer to the same rounded square, so the placeholder and the loaded
        // image share one outline.
        Box(
            modifier = Modifier
                .size(scaledDefImageSize)
                .clip(
                    RoundedCornerShape(
                        localDimens.current.container.radius.md,
                    ),
                ),
        ) {
            // Drawn before the image inside the Box, so the image paints over the shimmer while
            // both are present.
            if (shimmerVisibility) {
                BoxShimmerShape(
                    modifier = Modifier
                        .matchParentSize(),
                )
            }

            // Recreates the image whenever the reload key or the URL changes
            key("$imageReloadKey-$imageUrl") {
                // The three callbacks are the only writers of shimmerVisibility. Loading turns the
                // shimmer on, and success or error turns it off, so a failed load shows the
                // fallback drawable without the shimmer.
                DravirixAsyncImage(
                    model = imageUrl,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop,
                    errorResId = R.drawable.img_fallback_square,
                    onLoading = { shimmerVisibility = true },
                    onSuccess = { shimmerVisibility = false },
                    onError = { shimmerVisibility = false },
                )
            }
        }

        // Fixed height with centered content keeps the title in the same vertical spot whatever
        // the text length.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(titleBoxHeight)
                .padding(localDimens.current.container.padding.xxs),
            contentAlignment = Alignment.Center,
        ) {
            // maxLines = 1 plus the fixed height keeps long titles from growing the card past its
            // set height.
            ArcText(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(scaledTitleBaseHeight),
                style = localTextStyles.current.title.emphasize.xxSmall,
                color = localColors.current.content.primary,
                maxLines = 1,
            )
        }
    }
}

// region Previews
@PreviewLightDark
@Composable
private fun SwiperM_Preview_Arc() {
    // The Row supplies the primary background so the card's secondary background stands out in
    // both light and dark previews.
    ArcTheme {
        Row(
            modifier = Modifier.background(
                color = localColors.current.container.background.primary,
            ),
        ) {
            SwiperM(
                imageUrl = "https://images.example/sample/0.jpeg",
                title = "Sample title",
                onSwimLaneItemClick = {},
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun SwiperM_Preview_Encore() {
    // Same card under ArcForceColorScheme with encore instead of ArcTheme, so both color schemes
    // can be compared side by side.
    ArcForceColorScheme(colorScheme = encore) {
        Row(
            modifier = Modifier.background(
                color = localColors.current.container.background.primary,
            ),
        ) {
            SwiperM(
                imageUrl = "https://images.example/sample/0.jpeg",
                title = "Sample title",
                onSwimLaneItemClick = {},
            )
        }
    }
}

/**
 * Renders in a fixed 840dp by 840dp window. The device type that rememberDeviceType reports for
 * this window picks the scale and spacing branches.
 */
@Preview(widthDp = 840, heightDp = 840)
@Composable
private fun SwiperM_Preview_MediumTablet() {
    ArcTheme {
        Row(
            modifier = Modifier.background(
                color = localColors.current.container.background.primary,
            ),
        ) {
            SwiperM(
                imageUrl = "https://images.example/sample/0.jpeg",
                title = "Sample title",
                onSwimLaneItemClick = {},
            )
        }
    }
}

/**
 * Same card in a 1280dp by 800dp landscape window, to check the layout at a larger tablet size.
 */
@Preview(widthDp = 1280, heightDp = 800)
@Composable
private fun SwiperM_Preview_LargeTablet() {
    ArcTheme {
        Row(
            modifier = Modifier.background(
                color = localColors.current.container.background.primary,
            ),
        ) {
            SwiperM(
                imageUrl = "https://images.example/sample/0.jpeg",
                title = "Sample title",
                onSwimLaneItemClick = {},
            )
        }
    }
}
// endregion

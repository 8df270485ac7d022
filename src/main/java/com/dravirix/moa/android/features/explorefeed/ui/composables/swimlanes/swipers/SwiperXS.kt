/*
 * Draws a compact, clickable swimlane card with a square image on the left and a one-line title on
 * the right. The card, image and inner padding are sized from the device type: a per-device scale
 * factor is applied to fixed base sizes through scaledDp, and the padding comes from a per-device
 * gap token. One local flag, isLoadingImage, links the two parts: the image's loading callbacks
 * set it, and it decides whether the shimmer placeholder is drawn. The four previews render the
 * card in the theme, one of them under a forced color scheme.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.swipers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.unit.dp
import com.dravirix.moa.android.core.ui.composables.image.DravirixAsyncImage
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.ArcForceColorScheme
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.LocalShapes
import com.dravirix.moa.android.core.ui.theme.tokens.color.LocalColors
import com.dravirix.moa.android.core.ui.theme.tokens.color.encore
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.LocalDimens
import com.dravirix.moa.android.core.ui.theme.typography.LocalTextStyles
import com.dravirix.moa.android.core.ui.windowsize.DeviceType
import com.dravirix.moa.android.core.ui.windowsize.rememberDeviceType
import com.dravirix.moa.android.features.explorefeed.R
import com.dravirix.moa.android.features.explorefeed.ui.composables.shimmer.BoxShimmerShape
import com.dravirix.moa.android.features.explorefeed.util.scaledDp

/**
 * Changing imageReloadKey reloads the image even when imageUrl stays the same, because both values
 * make up the key wrapped around the image.
 */
@Composable
fun SwiperXS(
    imageUrl: String,
    title: String,
    onSwimLaneItemClick: () -> Unit,
    imageReloadKey: Int = 0,
) {
    // Adaptive values
    val baseWidth = 230.dp
    val baseHeight = 96.dp
    val baseImageSize = 80.dp

    val deviceType = rememberDeviceType()
    // Each factor is passed to scaledDp together with each base size. LargeTablet gets a smaller
    // factor than Tablet, and every other device type keeps the base sizes.
    val scaleFactor = when (deviceType) {
        DeviceType.Tablet -> 1.7f
        DeviceType.LargeTablet -> 1.5f
        else -> 1.0f
    }

    // This gap is the card's inner padding on all four sides. It is separate from the spacing
    // between image and title, which stays at the xxs token on every device.
    val gap = when (deviceType) {
        DeviceType.Tablet -> LocalDimens.current.container.gap.xs
        DeviceType.LargeTablet -> LocalDimens.current.container.gap.sm
        else -> LocalDimens.current.container.gap.xxs
    }

    val width = scaledDp(baseWidth, scaleFactor)
    val height = scaledDp(baseHeight, scaleFactor)
    val imageSize = scaledDp(baseImageSize, scaleFactor)

    // Shows the shimmer while the image is still loading
    var isLoadingImage by remember { mutableStateOf(true) }

    // Modifier order matters here. The background and the clip use the same rounded shape, so the
    // click ripple stays inside the corners. Because clickable comes before padding, the padded
    // border area also responds to taps.
    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .background(
                color = LocalColors.current.container.background.secondary,
                shape = RoundedCornerShape(LocalDimens.current.container.radius.md),
            )
            .clip(RoundedCornerShape(LocalDimens.current.container.radius.md))
            .clickable(
                onClick = onSwimLaneItemClick,
            ).padding(gap),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(LocalDimens.current.container.gap.xxs),
        ) {
            // The shimmer and the image both use matchParentSize, so they stack inside this fixed
            // square. The small shape clip rounds both of them.
            Box(
                modifier = Modifier
                    .size(imageSize)
                    .clip(LocalShapes.current.sm),
            ) {
                // The flag starts true, so the shimmer shows before the first loading callback
                // arrives. It is declared before the image, so the image draws on top of it.
                if (isLoadingImage) {
                    BoxShimmerShape(modifier = Modifier.matchParentSize())
                }

                // A new reload key or url recreates the image and restarts loading
                key("$imageReloadKey-$imageUrl") {
                    // onError clears the flag just as onSuccess does, so the fallback drawable
                    // shows without a shimmer behind it.
                    DravirixAsyncImage(
                        model = imageUrl,
                        modifier = Modifier
                            .matchParentSize(),
                        contentScale = ContentScale.Crop,
                        errorResId = R.drawable.img_fallback_square,
                        onLoading = { isLoadingImage = true },
                        onSuccess = { isLoadingImage = false },
                        onError = { isLoadingImage = false },
                    )
                }
            }

            // weight(1f) gives the title all remaining row width. Matching the image height lets
            // CenterStart center the text vertically against the image.
            Box(
                modifier = Modifier.height(imageSize).weight(1f),
                contentAlignment = Alignment.CenterStart,
            ) {
                ArcText(
                    text = title,
                    style = LocalTextStyles.current.title.emphasize.xxxSmall,
                    color = LocalColors.current.content.primary,
                    maxLines = 1,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/**
 * All previews pass an empty imageUrl, so they show whatever the image component does for that
 * input.
 */
@Preview
@Composable
private fun SwiperXS_Preview_Phone() {
    ArcTheme(content = {
        SwiperXS(
            imageUrl = "",
            onSwimLaneItemClick = {},
            title = "Amon amarth",
        )
    })
}

/**
 * This preview and the MediumTablet one pass the same arguments as the phone preview, and their
 * annotations set no device settings.
 */
@Preview
@Composable
private fun SwiperXS_Preview_Tablet() {
    ArcTheme(content = {
        SwiperXS(
            imageUrl = "",
            onSwimLaneItemClick = {},
            title = "Amon amarth",
        )
    })
}

@Preview
@Composable
private fun SwiperXS_Preview_MediumTablet() {
    ArcTheme(content = {
        SwiperXS(
            imageUrl = "",
            onSwimLaneItemClick = {},
            title = "Amon amarth",
        )
    })
}

@Preview
@Composable
private fun SwiperXS_Preview_Encore() {
    // The forced encore scheme wraps ArcTheme, so the card's color tokens are drawn from that
    // scheme.
    ArcForceColorScheme(
        colorScheme = encore,
    ) {
        ArcTheme(content = {
            SwiperXS(
                imageUrl = "",
                onSwimLaneItemClick = {},
                title = "Amon amarth",
            )
        })
    }
}

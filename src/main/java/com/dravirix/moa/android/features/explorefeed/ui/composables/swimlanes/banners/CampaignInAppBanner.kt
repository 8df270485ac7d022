/*
 * Renders a clickable campaign banner image at a fixed width-to-height ratio, with its width
 * fraction and side padding chosen by device type. A shimmer placeholder sits under the async
 * image while a local loading flag is true. The image's loading, success and error callbacks are
 * the only writers of that flag after its initial value. Keying the image on the reload key and
 * URL recreates it, restarting the load, whenever either changes.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.banners

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.dravirix.moa.android.core.ui.composables.image.DravirixAsyncImage
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.LocalShapes
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.LocalDimens
import com.dravirix.moa.android.core.ui.windowsize.DeviceType
import com.dravirix.moa.android.core.ui.windowsize.rememberDeviceType
import com.dravirix.moa.android.features.explorefeed.R
import com.dravirix.moa.android.features.explorefeed.ui.composables.shimmer.BoxShimmerShape

@Composable
fun CampaignInAppBanner(
    modifier: Modifier = Modifier,
    imageUrl: String,
    onClick: () -> Unit,
    imageReloadKey: Int = 0
) {
    val deviceType = rememberDeviceType()
    // Tablet takes 95% of the available width and every other type takes the full width; coerceIn
    // clamps the fraction to 0..1.
    val widthFraction: Float = when (deviceType) {
        DeviceType.Tablet -> 0.95f
        else -> 1f
    }.coerceIn(0f, 1f)
    // Width to height ratio of the banner image
    val bannerAspectRatio = 2.7538462f

    // Only Tablet uses the xs gap, while LargeTablet and all other types fall through to sm.
    val horizontalPadding: Dp = when (deviceType) {
        DeviceType.Tablet -> LocalDimens.current.container.gap.xs
        DeviceType.LargeTablet -> LocalDimens.current.container.gap.sm
        else -> LocalDimens.current.container.gap.sm
    }

    // Starts true so the shimmer shows before any image callback fires; remember has no key, so a
    // new URL relies on onLoading to set it true again.
    var isLoading by remember { mutableStateOf(true) }

    // maxWidth here is measured after the horizontal padding, and it sizes the inner box.
    BoxWithConstraints(
        modifier = modifier
            .padding(horizontal = horizontalPadding)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // For a tablet with a maxWidth of 400dp, the width is 380dp and the height is 380 /
        // 2.7538462 ≈ 138dp.
        Box(
            modifier = Modifier
                .width(maxWidth * widthFraction)
                .aspectRatio(bannerAspectRatio)
                .clip(LocalShapes.current.lg)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            // The shimmer is declared before the image, so the image draws over it, and an error
            // hides it so the fallback drawable shows alone.
            if (isLoading) {
                BoxShimmerShape(modifier = Modifier.matchParentSize())
            }

            // Bumping imageReloadKey with an unchanged URL still gives a new key, which discards
            // the old image state and loads again.
            key("$imageReloadKey-$imageUrl") {
                DravirixAsyncImage(
                    model = imageUrl,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop,
                    errorResId = R.drawable.img_fallback_square,
                    onLoading = { isLoading = true },
                    onSuccess = { isLoading = false },
                    onError = { isLoading = false },
                )
            }
        }
    }
}

@Preview
@Composable
private fun Banner_PreviewArc() = ArcTheme {
    CampaignInAppBanner(
        imageUrl = "https://example.com/banner.jpg",
        onClick = {}
    )
}

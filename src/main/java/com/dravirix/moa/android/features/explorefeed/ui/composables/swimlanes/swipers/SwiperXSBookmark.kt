/*
 * Renders a fixed-size, clickable swimlane card with a square image on the left, a title of up to
 * two lines and an optional bookmark button on the right. Base sizes of 230 by 96 dp, with an 80
 * dp image, are passed through scaledDp using a factor chosen from the device type, and the inner
 * padding is a gap token picked the same way. A shimmer covers the image until the async image
 * reports success or error, tracked by one remembered flag that the image callbacks write. The
 * previews render the card under two color schemes.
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
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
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
import com.dravirix.moa.android.features.explorefeed.ui.composables.buttons.BookmarkButton
import com.dravirix.moa.android.features.explorefeed.ui.composables.shimmer.BoxShimmerShape
import com.dravirix.moa.android.features.explorefeed.util.scaledDp

/**
 * The whole card triggers onSwimLaneItemClick, while the bookmark button has its own
 * onBookmarkClick. hasBookmark defaults to true, so callers must pass false to hide the button.
 * Changing imageReloadKey forces the image to load again even when imageUrl is unchanged.
 */
@Composable
internal fun SwiperXSBookmark(
    imageUrl: String,
    title: String,
    onSwimLaneItemClick: () -> Unit,
    hasBookmark: Boolean = true,
    onBookmarkClick: () -> Unit,
    imageReloadKey: Int = 0,
) {
    // Unscaled phone sizes. On a Tablet, each of these is passed to scaledDp with 1.7, and on a
    // LargeTablet with 1.5.
    val swiperXSItemWidth = 230.dp
    val swiperXSItemHeight = 96.dp
    val swiperXSDataItemSize = 80.dp
    val deviceType = rememberDeviceType()
    // Larger devices get proportionally bigger items
    val scale = when (deviceType) {
        DeviceType.Tablet -> 1.7f
        DeviceType.LargeTablet -> 1.5f
        else -> 1f
    }
    // Padding grows with the device class (xxs, then xs, then sm), but the gap between the row's
    // children stays xxs on every device.
    val padding = when (deviceType) {
        DeviceType.Tablet -> localDimens.current.container.gap.xs
        DeviceType.LargeTablet -> localDimens.current.container.gap.sm
        else -> localDimens.current.container.gap.xxs
    }
    val itemWidth = swiperXSItemWidth.scaledDp(scale)
    val itemHeight = swiperXSItemHeight.scaledDp(scale)
    val itemSize = swiperXSDataItemSize.scaledDp(scale)
    // Starts true so the shimmer shows before the first callback arrives. It is not keyed on
    // imageUrl, so onLoading must set it back to true when a new load begins.
    val imageLoading = remember { mutableStateOf(true) }
    // The modifier order matters here. The clip comes before clickable so the ripple follows the
    // rounded corners, and padding comes after clickable so the padded edge is also tappable.
    Box(
        modifier = Modifier
            .width(itemWidth)
            .height(itemHeight)
            .background(
                color = localColors.current.container.background.secondary,
                shape = RoundedCornerShape(localDimens.current.container.radius.md)
            )
            .clip(RoundedCornerShape(size = localDimens.current.container.radius.md))
            .clickable(onClick = onSwimLaneItemClick)
            .padding(padding),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(localDimens.current.container.gap.xxs),
            verticalAlignment = Alignment.Top
        ) {
            // Image - fully fills the box
            Box(
                modifier = Modifier.size(itemSize).clip(localShapes.current.sm),
                contentAlignment = Alignment.TopStart
            ) {
                // The shimmer is drawn first, so it sits underneath the image in the Box's
                // stacking order.
                if (imageLoading.value) {
                    BoxShimmerShape(modifier = Modifier.matchParentSize())
                }
                // The key combines both values, so a change to either one discards this image's
                // composition and starts a new load. For example, going from reload key 0 to 1
                // with the same URL changes "0-url" to "1-url".
                key("$imageReloadKey-$imageUrl") {
                    DravirixAsyncImage(
                        model = imageUrl,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.Crop,
                        errorResId = R.drawable.img_fallback_square,
                        onLoading = { imageLoading.value = true },
                        onSuccess = { imageLoading.value = false },
                        onError = { imageLoading.value = false },
                    )
                }
            }

            // weight(1f) gives the title whatever width is left after the image and the bookmark
            // slot. Matching itemSize in height, with CenterVertically, centers the text against
            // the image.
            Column(
                modifier = Modifier
                    .height(itemSize)
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(
                    space = localDimens.current.container.gap.xxxs,
                    alignment = Alignment.CenterVertically
                ),
                horizontalAlignment = Alignment.Start,
            ) {
                ArcText(
                    modifier = Modifier.fillMaxWidth(),
                    style = localTextStyles.current.title.emphasize.xxxSmall,
                    text = title,
                    color = localColors.current.content.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }

            // The slot is a fixed 32 dp wide and is not scaled. Its height equals itemSize, so
            // BottomCenter lines the button up with the bottom edge of the image.
            if (hasBookmark) {
                Box(
                    modifier = Modifier
                        .width(32.dp)
                        .height(itemSize),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    BookmarkButton(
                        onBookmarkClick = onBookmarkClick,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun SwiperXSBookmark_Preview_Encore() {
    // Uses the encore color tokens, while the other previews use the default ArcTheme.
    ArcForceColorScheme(encore) {
        SwiperXSBookmark(
            imageUrl = "",
            title = "Sample event",
            onSwimLaneItemClick = {},
            onBookmarkClick = {}
        )
    }
}

@Preview
@Composable
private fun SwiperXSBookmark_Preview_Arc() {
    ArcTheme {
        SwiperXSBookmark(
            imageUrl = "",
            title = "Sample event",
            onSwimLaneItemClick = {},
            onBookmarkClick = {}
        )
    }
}

@Preview
@Composable
private fun SwiperXSBookmark_Preview_Tablet() {
    ArcTheme {
        SwiperXSBookmark(
            imageUrl = "",
            title = "Sample event",
            onSwimLaneItemClick = {},
            onBookmarkClick = {}
        )
    }
}

@Preview
@Composable
private fun SwiperXSBookmark_Preview_MediumTablet() {
    ArcTheme {
        SwiperXSBookmark(
            imageUrl = "",
            title = "Sample event",
            onSwimLaneItemClick = {},
            onBookmarkClick = {}
        )
    }
}

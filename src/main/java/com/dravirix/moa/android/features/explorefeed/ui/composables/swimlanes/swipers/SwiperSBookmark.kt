/*
 * Renders a small fixed-size swim-lane card: a cropped square image with a shimmer placeholder,
 * then a one-line title and a bookmark button, all inside a rounded, clickable container. The
 * device type picks a scale factor for the card's dimensions and a spacing token for its gaps. A
 * remembered boolean drives the shimmer, and the image loader's callbacks set it true while
 * loading and false on success or error. Changing imageReloadKey or imageUrl changes the key
 * around the image, which recreates it so loading starts over. Private previews render the card
 * under two color schemes and on phone-sized and tablet-sized preview devices.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.swipers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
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
import com.dravirix.moa.android.features.explorefeed.ui.composables.buttons.BookmarkButton
import com.dravirix.moa.android.features.explorefeed.ui.composables.shimmer.BoxShimmerShape
import com.dravirix.moa.android.features.explorefeed.util.scaledDp

// Size S
@Composable
fun SwiperSBookmark(
    title: String,
    imageUrl: String,
    onSwimLaneItemClick: () -> Unit,
    onBookmarkClick: () -> Unit,
    imageReloadKey: Int = 0,
) {
    val deviceType = rememberDeviceType()
    // Base sizes are for phones; tablets scale them up
    val imageScaleFactor = when (deviceType) {
        // Tablet gets a larger factor than LargeTablet, and any other device type keeps the phone
        // base sizes with 1f.
        DeviceType.Tablet -> 1.7f
        DeviceType.LargeTablet -> 1.5f
        else -> 1f
    }
    // The gap token grows from xxs (phone and others) to xs (Tablet) to sm (LargeTablet). The same
    // value is used for both spacers below.
    val textGapScaleFact = when (deviceType) {
        DeviceType.Tablet -> localDimens.current.container.gap.xs
        DeviceType.LargeTablet -> localDimens.current.container.gap.sm
        else -> localDimens.current.container.gap.xxs
    }

    // The image is also sized to this card width and height, which is larger than its square box,
    // so the box's clip crops it to the square.
    val imageWidth = scaledDp(130.dp, imageScaleFactor)
    val imageHeight = scaledDp(202.dp, imageScaleFactor)
    val imageSquareSize = scaledDp(114.dp, imageScaleFactor)

    // Starts true so the shimmer shows before any loader callback runs. Remember keeps the value
    // across recompositions, and only the image callbacks write it.
    val showImagePlaceHolder = remember { mutableStateOf(true) }

    // The background is drawn with the rounded shape, and clip keeps the content and the click
    // ripple inside the corners. Padding comes after clickable, so taps on the padding also count.
    // SpaceBetween pins the image block to the top and the text block to the bottom.
    Column(
        modifier = Modifier
            .width(imageWidth)
            .height(imageHeight)
            .background(
                color = localColors.current.container.background.secondary,
                shape = RoundedCornerShape(localDimens.current.container.radius.md),
            )
            .clip(RoundedCornerShape(localDimens.current.container.radius.md))
            .clickable(onClick = onSwimLaneItemClick)
            .padding(localDimens.current.container.padding.xxs),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // This box fixes the visible image area to the scaled square. Its children are stacked, so
        // the image is drawn over the shimmer.
        Box(
            modifier = Modifier
                .size(imageSquareSize)
                .clip(localShapes.current.sm),
            contentAlignment = Alignment.TopStart,
        ) {
            if (showImagePlaceHolder.value) {
                BoxShimmerShape(
                    modifier = Modifier.size(imageSquareSize),
                )
            }

            // The key joins the reload counter and the URL. A change to either discards the old
            // image and its load state, and the new image's callbacks drive the placeholder flag
            // again.
            key("$imageReloadKey-$imageUrl") {
                // Crop fills the oversized bounds, and the box clips the result. On failure the
                // fallback drawable is shown, and onError hides the shimmer so it does not cover
                // the fallback.
                DravirixAsyncImage(
                    model = imageUrl,
                    modifier = Modifier
                        .width(imageWidth)
                        .height(imageHeight),
                    contentScale = ContentScale.Crop,
                    errorResId = R.drawable.img_fallback_square,
                    onLoading = { showImagePlaceHolder.value = true },
                    onSuccess = { showImagePlaceHolder.value = false },
                    onError = { showImagePlaceHolder.value = false },
                )
            }
        }

        VerticalSpacer(textGapScaleFact)

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A single line keeps a long title from pushing the bookmark button out of the
            // fixed-height card.
            ArcText(
                text = title,
                style = localTextStyles.current.title.emphasize.xxxSmall,
                color = localColors.current.content.primary,
                maxLines = 1,
            )

            VerticalSpacer(textGapScaleFact)

            BookmarkButton(
                onBookmarkClick = onBookmarkClick,
            )
        }
    }
}

/**
 * Phone-sized preview using the default Arc theme.
 */
@Preview(
    name = "Swiper S - Bookmark - phone - Arc",
    showBackground = true,
    widthDp = 360,
    heightDp = 640,
)
@Composable
private fun SwiperSBookmark_Preview_Arc() {
    ArcTheme {
        SwiperSBookmark(
            title = "Festival title",
            imageUrl = "",
            onSwimLaneItemClick = { },
            onBookmarkClick = { },
        )
    }
}

@Preview(
    name = "Swiper S - Bookmark - phone - Encore",
    showBackground = true,
    widthDp = 360,
    heightDp = 640,
)
@Composable
private fun SwiperSBookmark_Preview_Encore() {
    // The same card with the encore color scheme forced.
    ArcForceColorScheme(encore) {
        SwiperSBookmark(
            title = "Festival title",
            imageUrl = "",
            onSwimLaneItemClick = { },
            onBookmarkClick = { },
        )
    }
}

/**
 * Tablet-sized preview device at 768x1024 dp and 160 dpi.
 */
@Preview(
    name = "Swiper S - Bookmark - tablet Large - Arc",
    device = "spec:shape=Normal,width=768,height=1024,unit=dp,dpi=160",
    showBackground = true,
)
@Composable
private fun SwiperSBookmark_Preview_Tablet() {
    ArcTheme {
        SwiperSBookmark(
            title = "Festival title",
            imageUrl = "",
            onSwimLaneItemClick = { },
            onBookmarkClick = { },
        )
    }
}

/**
 * Mid-size tablet device at 500x700 dp and 240 dpi. It passes imageReloadKey explicitly at its
 * default value.
 */
@Preview(
    name = "Swiper S - Bookmark - tablet Mid - Arc",
    device = "spec:shape=Normal,width=500,height=700,unit=dp,dpi=240",
    showBackground = true,
)
@Composable
private fun SwiperSBookmark_Preview_MediumTablet() {
    ArcTheme {
        SwiperSBookmark(
            title = "Festival title",
            imageUrl = "",
            onSwimLaneItemClick = { },
            onBookmarkClick = { },
            imageReloadKey = 0,
        )
    }
}

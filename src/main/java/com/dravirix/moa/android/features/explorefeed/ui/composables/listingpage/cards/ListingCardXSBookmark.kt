/*
 * Renders a compact listing card with three parts: a square thumbnail, a text column (title, a
 * date/count/location line, and an optional rating), and an optional bookmark button. The device
 * type sets the scale factor and paddings, so tablets get a larger thumbnail and taller row.
 * Display strings are built from the raw parameters before layout, and a trailing comma is added
 * to a part only when another part follows it. A local flag, set by the async image's callbacks,
 * shows a shimmer until the image loads or fails. Preview functions show the card at phone and
 * tablet widths in light and dark mode.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.listingpage.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.ui.composables.image.DravirixAsyncImage
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.formatting.date.rememberDateFormatter
import com.dravirix.moa.android.core.ui.theme.ArcForceColorScheme
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.LocalShapes
import com.dravirix.moa.android.core.ui.theme.tokens.color.encore
import com.dravirix.moa.android.core.ui.theme.tokens.color.LocalColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.LocalDimens
import com.dravirix.moa.android.core.ui.theme.typography.LocalTextStyles
import com.dravirix.moa.android.core.ui.windowsize.DeviceType
import com.dravirix.moa.android.core.ui.windowsize.rememberDeviceType
import com.dravirix.moa.android.features.explorefeed.R
import com.dravirix.moa.android.features.explorefeed.ui.composables.buttons.BookmarkButton
import com.dravirix.moa.android.features.explorefeed.ui.composables.shimmer.BoxShimmerShape

import kotlin.math.roundToInt
import kotlin.time.Instant

import kotlinx.datetime.TimeZone

/**
 * Sizes at scale 1.0. Image and row share the same base value, so on every device type the text
 * column is exactly as tall as the thumbnail.
 */
val BaseImageSize = 80.dp
val BaseRowHeight = 80.dp

/**
 * Multiplies and rounds to whole dp. For example, 80 × 1.7 = 136 gives 136.dp, and 80 × 1.5 gives
 * 120.dp.
 */
private fun scaled(scale: Float, base: Float): Dp = (base * scale).roundToInt().dp

/**
 * Only imageUrl, the two callbacks and isBookmarked are required. Empty strings, zero counts and
 * null dates mean the part is absent. Taps anywhere on the card call onItemClick, while the
 * bookmark button has its own callback.
 */
@Composable
fun ListingCardXSBookmark(
    title: String = "",
    eventSeries: String = "",
    numEvents: Int = 0,
    venue: String = "",
    city: String = "",
    dateStart: Instant? = null,
    dateEnd: Instant? = null,
    timeZone: TimeZone? = null,
    rating: String = "",
    numRatings: Int = 0,
    imageUrl: String,
    onBookmarkClick: () -> Unit,
    onItemClick: () -> Unit,
    hasBookmark: Boolean = true,
    isBookmarked: Boolean,
    imageReloadKey: Int = 0,
) {
    val deviceType = rememberDeviceType()

    // LargeTablet scales less than Tablet, and every other device type keeps base size. On a
    // Tablet the thumbnail and row become 136dp.
    val scaleFactor = when (deviceType) {
        DeviceType.Tablet -> 1.7f
        DeviceType.LargeTablet -> 1.5f
        else -> 1.0f
    }

    // Horizontal gap between thumbnail, text column and bookmark column.
    val paddingXS = when (deviceType) {
        DeviceType.Tablet -> LocalDimens.current.container.padding.xs
        DeviceType.LargeTablet -> LocalDimens.current.container.padding.sm
        else -> LocalDimens.current.container.padding.xxs
    }

    // Vertical spacing between the rows of the text column. LargeTablet uses the same sm token as
    // the horizontal gap.
    val paddingXXS = when (deviceType) {
        DeviceType.Tablet -> LocalDimens.current.container.padding.xxs
        DeviceType.LargeTablet -> LocalDimens.current.container.padding.sm
        else -> LocalDimens.current.container.padding.xxxs
    }

    val imageSize = scaled(scaleFactor, BaseImageSize.value)
    val rowHeight = scaled(scaleFactor, BaseRowHeight.value)

    val shape = LocalShapes.current.sm

    val dateFormatter = rememberDateFormatter()
    // Cached across recompositions and recomputed when either date changes. The result may be null
    // or empty, which later hides the date text.
    val formattedEventSeries = remember(dateStart, dateEnd) {
        dateFormatter.formatEventSeries(
            firstDate = dateStart,
            lastDate = dateEnd,
            timeZone = timeZone?.id
        )
    }


    // Joins both parts when both are present. For example, "Sample Show" and "Sample Show -
    // January 2026" give "Sample Show - Sample Show - January 2026". If both are empty, the title
    // is an empty string.
    val titleFinal = when {
        title.isNotEmpty() && eventSeries.isNotEmpty() -> "$title - $eventSeries"
        title.isNotEmpty() -> title
        else -> eventSeries
    }

    // The date text ends with a comma only when the count, city or venue will be shown after it.
    // With none of them it stays as formatted.
    val hasAdditionalData = city.isNotEmpty() || venue.isNotEmpty() || numEvents > 0
    val eventSeriesTextFinal = if (
        !formattedEventSeries.isNullOrEmpty() && hasAdditionalData
    ) "$formattedEventSeries," else formattedEventSeries

    // For example, 3 events with a venue gives "3 Events,", and 3 events without a venue gives "3
    // Events". Zero or negative counts give an empty string.
    val numEventsTextFinal = if (numEvents > 0) {
        "$numEvents Events" + if (venue.isNotEmpty()) "," else ""
    } else ""

    // City "Berlin" with a venue gives "Berlin,", and without a venue gives "Berlin". An empty
    // city gives an empty string even when a venue exists.
    val cityVenueTextFinal = city + if (city.isNotEmpty() && venue.isNotEmpty()) "," else ""
    // A positive event count replaces the city entirely. For example, 3 events, city "Berlin" and
    // a venue show "3 Events," then the venue, and the city is not shown.
    val eventsAndCityVenueTextFinal = numEventsTextFinal.ifEmpty { cityVenueTextFinal }

    val localDimens = LocalDimens.current


    // Starts true so the shimmer appears before the first image callback. It is not keyed, so it
    // keeps its value across URL changes until the new image reports loading.
    var isImageLoading by remember { mutableStateOf(true) }

    // Clip comes before clickable so the ripple stays inside the rounded corners. Padding comes
    // after it so the padded margin is also tappable.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = LocalColors.current.container.background.secondary,
                shape = RoundedCornerShape(localDimens.container.radius.md)
            )
            .clip(RoundedCornerShape(localDimens.container.radius.md))
            .clickable { onItemClick() }
            .padding(localDimens.container.padding.xxs)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(paddingXS, Alignment.Start)
        ) {

            // Clipping and the border use the same shape, so the border follows the cropped
            // corners.
            Box(
                modifier = Modifier
                    .size(imageSize)
                    .clip(shape)
                    .border(
                        width = 1.dp,
                        color = LocalColors.current.container.border.tertiary,
                        shape = shape
                    )
            ) {
                // Declared before the image, so it is drawn underneath it. It is removed once the
                // image succeeds or fails.
                if (isImageLoading) {
                    BoxShimmerShape(modifier = Modifier.matchParentSize())
                }

                // Recreates the image when the reload key or the URL changes
                key("$imageReloadKey-$imageUrl") {
                    // On error the fallback drawable is shown, and the flag is also cleared so the
                    // shimmer does not stay over it.
                    DravirixAsyncImage(
                        model = imageUrl,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.Crop,
                        errorResId = R.drawable.img_fallback_square,
                        onLoading = { isImageLoading = true },
                        onSuccess = { isImageLoading = false },
                        onError = { isImageLoading = false },
                    )
                }
            }


            // Weight makes the column take the width left after the thumbnail and bookmark. The
            // fixed row height lets the vertical arrangement centre the text against the
            // thumbnail.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .height(rowHeight),
                verticalArrangement = Arrangement.spacedBy(paddingXXS, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start,
            ) {
                    ArcText(
                        text = titleFinal,
                        style = LocalTextStyles.current.title.emphasize.xxxSmall,
                        color = LocalColors.current.content.primary,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )


                // Shown when a date text or an event count exists. City and venue alone do not
                // open this row.
                if (numEventsTextFinal.isNotEmpty() || !eventSeriesTextFinal.isNullOrEmpty()) {
                    Row(horizontalArrangement = Arrangement.spacedBy(localDimens.container.gap.xxs, Alignment.Start), verticalAlignment = Alignment.Top) {
                        if (!eventSeriesTextFinal.isNullOrEmpty()) {
                            ArcText(
                                text = eventSeriesTextFinal,
                                style = LocalTextStyles.current.label.default.small,
                                color = LocalColors.current.content.secondary,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                        // Always placed in the row. It may be an empty string when there is no
                        // positive count and the city is empty.
                        ArcText(
                            text = eventsAndCityVenueTextFinal,
                            style = LocalTextStyles.current.label.default.small,
                            color = LocalColors.current.content.secondary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )

                        // The venue is a separate text placed after the comma-terminated count or
                        // city segment.
                        if (venue.isNotEmpty()) {
                            ArcText(
                                text = venue,
                                style = LocalTextStyles.current.label.default.small,
                                color = LocalColors.current.content.secondary,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                }
                // Needs both a non-empty rating and a positive count, so a rating with zero
                // ratings is hidden.
                if (rating.isNotEmpty() && numRatings > 0) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(localDimens.container.gap.xxxs, Alignment.Start),
                        verticalAlignment = Alignment.CenterVertically) {
                        ArcText(
                            text = rating,
                            style = LocalTextStyles.current.label.default.small,
                            color = LocalColors.current.content.secondary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        val starIcon = ImageVector.vectorResource(id = R.drawable.ic_rating_star)
                        // The star is decorative (no content description), and its fixed tint does
                        // not follow the theme colors.
                        Icon(
                            painter = rememberVectorPainter(image = starIcon),
                            contentDescription = null,
                            tint = Color(0xFFFABB00)
                        )
                        ArcText(
                            text = "($numRatings)",
                            style = LocalTextStyles.current.label.default.small,
                            color = LocalColors.current.content.secondary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }

            }
            // hasBookmark defaults to true. The column matches the row height, and its Bottom
            // arrangement pins the button to the lower edge.
            if(hasBookmark){
                Column(
                    modifier = Modifier
                        .height(rowHeight),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    BookmarkButton(
                        onBookmarkClick = onBookmarkClick,
                        isBookmarked = isBookmarked,
                    )
                }
            }
        }
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0x1E1E1E,
    widthDp = 376
)
@Composable
@PreviewLightDark
private fun CardXSBookmark_Preview_Encore() {
    ArcForceColorScheme(encore) {
        // With city, venue and event count all empty, hasAdditionalData is false, so the formatted
        // date gets no trailing comma and the location text is empty.
        ListingCardXSBookmark(
            title = "Sample Show",
            eventSeries = "Sample Show - January 2026",
            city = "",
            dateStart = Instant.parse("2026-01-02T00:00:00Z"),
            timeZone = TimeZone.of("Europe/Berlin"),
            rating = "3.6",
            numRatings = 123,
            imageUrl = "",
            onBookmarkClick = {},
            onItemClick = {},
            isBookmarked = true
        )
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0x1E1E1E,
    widthDp = 376
)
@Composable
@PreviewLightDark
private fun CardXSBookmark_Preview_Arc() {
    ArcTheme {
        ListingCardXSBookmark(
            title = "Sample Show",
            eventSeries = "Sample Show - January 2026",
            city = "",
            dateStart = Instant.parse("2026-01-02T00:00:00Z"),
            timeZone = TimeZone.of("Europe/Berlin"),
            rating = "3.6",
            numRatings = 555,
            imageUrl = "",
            onBookmarkClick = {},
            onItemClick = {},
            isBookmarked = true
        )
    }
}

/**
 * Same content as the previous preview, but at a tablet-class width with a different rating and
 * count.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0x1E1E1E,
    widthDp = 1024)
@Composable
@PreviewLightDark
private fun CardXSBookmark_Preview_MediumTablet() {
    ArcTheme {
        ListingCardXSBookmark(
            title = "Sample Show",
            eventSeries = "Sample Show - January 2026",
            city = "",
            dateStart = Instant.parse("2026-01-02T00:00:00Z"),
            timeZone = TimeZone.of("Europe/Berlin"),
            rating = "9.8",
            numRatings = 55,
            imageUrl = "",
            onBookmarkClick = {},
            onItemClick = {},
            isBookmarked = true
        )
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0x1E1E1E,
    widthDp = 1366)
@Composable
@PreviewLightDark
private fun CardXSBookmark_Preview_LargeTablet() {
    ArcTheme {
        // Because city "Berlin" is set with no venue and no events, the date text ends with a
        // comma, followed by "Berlin" with no comma.
        ListingCardXSBookmark(
            title = "Sample Artist - Live",
            eventSeries = "Sample Artist - Live - Dezember 2025",
            city = "Berlin",
            dateStart = Instant.parse("2026-01-02T00:00:00Z"),
            timeZone = TimeZone.of("Europe/Berlin"),
            rating = "9.8",
            numRatings = 55,
            imageUrl = "https://images.example/shows/sample-artist-live.jpg",
            onBookmarkClick = {},
            onItemClick = {},
            isBookmarked = true
        )
    }
}

/*
 * Compose previews that render ListingCardXSBookmark at one phone width and two tablet widths,
 * with fixed instants, the Europe/Berlin zone and placeholder text. Three previews pass a shared
 * content lambda to a Surface tinted with the theme's secondary page background. The preview
 * without a subtitle calls the card directly, so it has no such Surface. Only the first case
 * passes a subtitle and a rating rounded through roundDecimal; the tablet cases pass the rating as
 * a literal string.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.listingpage.cards

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.features.explorefeed.util.roundDecimal
import kotlin.time.Instant
import kotlinx.datetime.TimeZone

/**
 * Held as a composable lambda so it can be passed straight to Surface as its content; isBookmarked
 * true shows the saved state.
 */
private val bookmarkedCardContent: @Composable () -> Unit = {
    val start = Instant.parse("2026-05-07T18:00:00Z")
    val end = Instant.parse("2026-08-13T16:50:00Z")
    val tz = TimeZone.of("Europe/Berlin")

    ListingCardXSBookmark(
        eventName = "Lorem Ipsum",
        eventSubtitle = "Aenean commodo ligula eget dolor",
        tagsCount = 11,
        startDate = start,
        endDate = end,
        timeZone = tz,
        rating = roundDecimal(4.7325346345).toString(),
        reviewCount = 1234,
        imageUrl = "https://example.com/image.jpg",
        onClick = {},
        onBookmarkToggleClick = {},
        isBookmarked = true,
    )
}

@Preview(widthDp = 666, heightDp = 2560)
@Composable
private fun ListingCardXSBookmarkLightPreview() {
    // The color is read from the composition local, so the backdrop follows the theme the preview
    // supplies.
    val colors = localColors.current
    Surface(color = colors.page.background.secondary, content = bookmarkedCardContent)
}

@Preview(widthDp = 666, heightDp = 500)
@Composable
private fun ListingCardXSBookmarkWithoutSubtitlePreview() {
    // Uses the same instants and zone as the bookmarked case, so only the missing subtitle and the
    // unbookmarked state differ.
    val start = Instant.parse("2026-05-07T18:00:00Z")
    val end = Instant.parse("2026-08-13T16:50:00Z")
    val tz = TimeZone.of("Europe/Berlin")

    // Leaving out eventSubtitle relies on the card's default for that parameter, and with no
    // Surface the card sits on the preview's default background.
    ListingCardXSBookmark(
        eventName = "Lorem Ipsum",
        tagsCount = 11,
        startDate = start,
        endDate = end,
        timeZone = tz,
        rating = roundDecimal(4.7325346345).toString(),
        reviewCount = 1234,
        imageUrl = "https://example.com/image.jpg",
        onClick = {},
        onBookmarkToggleClick = {},
        isBookmarked = false,
    )
}

/**
 * Start and end are exactly 24 hours apart, which shows a one-day range.
 */
private val mediumTabletCard: @Composable () -> Unit = {
    val start = Instant.parse("2026-06-01T18:00:00Z")
    val end = Instant.parse("2026-06-02T18:00:00Z")
    val tz = TimeZone.of("Europe/Berlin")

    ListingCardXSBookmark(
        eventName = "Medium Tablet Preview",
        tagsCount = 5,
        startDate = start,
        endDate = end,
        timeZone = tz,
        rating = "4.8",
        reviewCount = 250,
        imageUrl = "https://example.com/image.jpg",
        onClick = {},
        onBookmarkToggleClick = {},
        isBookmarked = true,
    )
}

/**
 * A width of 840dp renders the card at medium tablet width.
 */
@Preview(widthDp = 840, heightDp = 300)
@Composable
private fun ListingCardXSBookmarkMediumTabletPreview() {
    val colors = localColors.current
    Surface(color = colors.page.background.secondary, content = mediumTabletCard)
}

/**
 * The range covers about two and a half weeks, which contrasts with the one-day range above.
 */
private val largeTabletCard: @Composable () -> Unit = {
    val start = Instant.parse("2026-07-15T18:00:00Z")
    val end = Instant.parse("2026-08-01T18:00:00Z")
    val tz = TimeZone.of("Europe/Berlin")

    ListingCardXSBookmark(
        eventName = "Large Tablet Preview",
        tagsCount = 7,
        startDate = start,
        endDate = end,
        timeZone = tz,
        rating = "4.9",
        reviewCount = 1020,
        imageUrl = "https://example.com/image.jpg",
        onClick = {},
        onBookmarkToggleClick = {},
        isBookmarked = true,
    )
}

/**
 * A width of 1200dp renders the card at large tablet width.
 */
@Preview(widthDp = 1200, heightDp = 300)
@Composable
private fun ListingCardXSBookmarkLargeTabletPreview() {
    val colors = localColors.current
    Surface(color = colors.page.background.secondary, content = largeTabletCard)
}

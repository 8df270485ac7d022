/*
 * Provides composable lambdas that render SwiperXSBookmark with a placeholder image, no-op event
 * and bookmark callbacks, and isBookmarked set to true. Each content lambda draws the bare
 * component, and its paired lambda puts it on a Surface filled with the theme's secondary page
 * background from localColors. isBookmarked is true in every lambda here, so only the bookmarked
 * state is ever drawn. All fields are created once with the object and keep no state.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.swipers

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors

internal object ComposableSingletonsSwiperXSBookmark {
    /**
     * Uses the same arguments as previewContent, including the long title, but draws them without
     * the Surface background.
     */
    internal val plainPreview: @Composable () -> Unit = @Composable {
        SwiperXSBookmark(
            imageUrl = "https://example.com/image.jpg",
            eventTitle = "Lorem ipsum dolor sit amet, consectetur adipiscing elit",
            onEventPressed = { },
            isBookmarked = true,
            onBookmarkPressed = { },
        )
    }

    /**
     * This title is much longer than those in the other swiper previews, so it shows how this
     * component handles long text.
     */
    val previewContent: @Composable () -> Unit = @Composable {
        SwiperXSBookmark(
            imageUrl = "https://example.com/image.jpg",
            eventTitle = "Lorem ipsum dolor sit amet, consectetur adipiscing elit",
            onEventPressed = { },
            isBookmarked = true,
            onBookmarkPressed = { },
        )
    }

    val preview: @Composable () -> Unit = @Composable {
        Surface(
            color = localColors.current.page.background.secondary
        ) {
            previewContent()
        }
    }

    /**
     * Replaces the long title with a short label and keeps every other argument the same.
     */
    val tabletPreviewContent: @Composable () -> Unit = @Composable {
        SwiperXSBookmark(
            imageUrl = "https://example.com/image.jpg",
            eventTitle = "Tablet Preview",
            onEventPressed = { },
            isBookmarked = true,
            onBookmarkPressed = { },
        )
    }

    val tabletPreview: @Composable () -> Unit = @Composable {
        Surface(
            color = localColors.current.page.background.secondary
        ) {
            tabletPreviewContent()
        }
    }

    val mediumTabletPreviewContent: @Composable () -> Unit = @Composable {
        SwiperXSBookmark(
            imageUrl = "https://example.com/image.jpg",
            eventTitle = "Medium Tablet Preview",
            onEventPressed = { },
            isBookmarked = true,
            onBookmarkPressed = { },
        )
    }

    /**
     * Wraps mediumTabletPreviewContent in the same way that preview wraps previewContent.
     */
    val mediumTabletPreview: @Composable () -> Unit = @Composable {
        Surface(
            color = localColors.current.page.background.secondary
        ) {
            mediumTabletPreviewContent()
        }
    }
}

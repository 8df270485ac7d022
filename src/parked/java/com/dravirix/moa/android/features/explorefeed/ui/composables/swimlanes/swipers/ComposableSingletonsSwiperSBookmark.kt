/*
 * Provides composable lambdas that render SwiperSBookmark with a placeholder title and image and
 * with both callbacks set to do nothing. Each content lambda draws the bare component, and its
 * paired lambda sets it on a Surface colored by the theme's secondary page background. The
 * arguments are passed by name, so listing eventTitle first has no effect on the call. All fields
 * are created once with the object and keep no state.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.swipers

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors

internal object ComposableSingletonsSwiperSBookmark {
    /**
     * onEventPressed and onBookmarkPressed are both empty, so taps on the card or the bookmark
     * change nothing here.
     */
    internal val previewContent: @Composable () -> Unit = @Composable {
        SwiperSBookmark(
            eventTitle = "Lorem ipsum dolor",
            imageUrl = "https://example.com/image.jpg",
            onEventPressed = { },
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
     * Repeats previewContent's arguments exactly but draws them without the Surface background.
     */
    val plainPreview: @Composable () -> Unit = @Composable {
        SwiperSBookmark(
            eventTitle = "Lorem ipsum dolor",
            imageUrl = "https://example.com/image.jpg",
            onEventPressed = { },
            onBookmarkPressed = { },
        )
    }

    /**
     * Only the title text differs from previewContent.
     */
    val tabletPreviewContent: @Composable () -> Unit = @Composable {
        SwiperSBookmark(
            eventTitle = "Tablet Preview",
            imageUrl = "https://example.com/image.jpg",
            onEventPressed = { },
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
        SwiperSBookmark(
            eventTitle = "Medium Tablet Preview",
            imageUrl = "https://example.com/image.jpg",
            onEventPressed = { },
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

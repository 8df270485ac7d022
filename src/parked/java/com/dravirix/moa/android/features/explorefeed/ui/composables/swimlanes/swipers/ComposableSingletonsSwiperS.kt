/*
 * Supplies ready-made composable lambdas that render SwiperS with a placeholder image, a title and
 * a bookmark callback that does nothing. Each content lambda draws the bare swiper, and each
 * paired lambda places it on a Surface whose color is read from localColors at composition time.
 * Every field is built once with the object and holds no state.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.swipers

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors

internal object ComposableSingletonsSwiperS {
    /**
     * Takes the same arguments as previewContent but draws them without a Surface, so the page
     * color is not applied.
     */
    internal val plainPreview: @Composable () -> Unit = @Composable {
        SwiperS(
            imageUrl = "https://example.com/image.jpg",
            eventTitle = "Lorem Ipsum Dolor",
            onBookmarkPressed = { },
        )
    }

    val previewContent: @Composable () -> Unit = @Composable {
        SwiperS(
            imageUrl = "https://example.com/image.jpg",
            eventTitle = "Lorem Ipsum Dolor",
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
     * Only the title differs from previewContent, so this variant can be told apart by its label.
     */
    val tabletPreviewContent: @Composable () -> Unit = @Composable {
        SwiperS(
            imageUrl = "https://example.com/image.jpg",
            eventTitle = "Tablet Preview",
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
        SwiperS(
            imageUrl = "https://example.com/image.jpg",
            eventTitle = "Medium Tablet Preview",
            onBookmarkPressed = { },
        )
    }

    /**
     * Uses the same Surface wrapping as preview, here around the medium tablet content.
     */
    val mediumTabletPreview: @Composable () -> Unit = @Composable {
        Surface(
            color = localColors.current.page.background.secondary
        ) {
            mediumTabletPreviewContent()
        }
    }
}

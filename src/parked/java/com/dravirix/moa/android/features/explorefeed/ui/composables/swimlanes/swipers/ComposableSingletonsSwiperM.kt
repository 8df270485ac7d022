/*
 * Holds fixed composable lambdas that draw SwiperM with a placeholder image address, a short title
 * and a bookmark callback that does nothing. Each content lambda builds the bare swiper, and its
 * paired preview lambda wraps that content in a Surface filled with the theme's secondary page
 * background, so the swiper shows against the page color. The lambdas are fields of a singleton
 * object, so each is created once when the object loads and is shared by every caller. None of
 * them holds state, and they can be called in any order.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.swipers

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors

internal object ComposableSingletonsSwiperM {
    /**
     * Only this field is marked internal; the rest have Kotlin's default public visibility.
     */
    internal val previewContent: @Composable () -> Unit = @Composable {
                SwiperM(
                    imageUrl = "https://example.com/image.jpg",
                    eventTitle = "Lorem Ipsum",
                    onBookmarkPressed = { },
                )
            }
    
    /**
     * localColors.current is read while composing, so the Surface color comes from whichever theme
     * values the caller provides around this lambda.
     */
    val preview: @Composable () -> Unit = @Composable {
                Surface(
                    color = localColors.current.page.background.secondary
                ) {
                    previewContent()
                }
            }
    
    /**
     * Takes the same arguments as previewContent but has no Surface, so the background is whatever
     * the host draws behind it.
     */
    val plainPreview: @Composable () -> Unit = @Composable {
                SwiperM(
                    imageUrl = "https://example.com/image.jpg",
                    eventTitle = "Lorem Ipsum",
                    onBookmarkPressed = { },
                )
            }
    
    /**
     * Differs from previewContent only in its title text, which labels this variant when it is
     * shown.
     */
    val mediumTabletPreviewContent: @Composable () -> Unit = @Composable {
                SwiperM(
                    imageUrl = "https://example.com/image.jpg",
                    eventTitle = "Medium Tablet Preview",
                    onBookmarkPressed = { },
                )
            }
    
    /**
     * Pairs with mediumTabletPreviewContent in the same way that preview pairs with
     * previewContent.
     */
    val mediumTabletPreview: @Composable () -> Unit = @Composable {
                Surface(
                    color = localColors.current.page.background.secondary
                ) {
                    mediumTabletPreviewContent()
                }
            }
    
    val largeTabletPreviewContent: @Composable () -> Unit = @Composable {
                SwiperM(
                    imageUrl = "https://example.com/image.jpg",
                    eventTitle = "Large Tablet Preview",
                    onBookmarkPressed = { },
                )
            }
    
    val largeTabletPreview: @Composable () -> Unit = @Composable {
                Surface(
                    color = localColors.current.page.background.secondary
                ) {
                    largeTabletPreviewContent()
                }
            }
}
